package com.sytenix.mapping.symbology

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDictionarySymbolStyle
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.PortalItem

import java.util.concurrent.CancellationException

/**
 * Defines the rules for symbolizing features using industry standard symbol dictionaries.
 */
public class DictionarySymbolStyle : SymbolStyle {
    internal val coreDictionarySymbolStyle : CoreDictionarySymbolStyle

    internal constructor(coreDictionarySymbolStyle : CoreDictionarySymbolStyle) : super(coreDictionarySymbolStyle) {
        this.coreDictionarySymbolStyle = coreDictionarySymbolStyle
    }

    /**
     * Creates a DictionarySymbolStyle from a [portalItem].
     *
     * @param portalItem [PortalItem] to load the DictionarySymbol style from.
     */
    public constructor(portalItem: PortalItem): this(CoreDictionarySymbolStyle(portalItem.corePortalItem)) {
        // Keeps the caller's portal item instance alongside the core style built from it.
        _portalItem = portalItem
    }

    /**
     * The connected dictionary symbol style configuration parameters.
     */
    public val configurations: List<DictionarySymbolStyleConfiguration>
        get() = coreDictionarySymbolStyle.configurations.convertToPublic()

    /**
     * The dictionary style name.
     */
    public val dictionaryName: String
        get() = coreDictionarySymbolStyle.dictionaryName

    /**
     * Gets a Symbol from a library of dictionary symbols using the specified symbol definition [attributes].
     *
     * @param attributes the symbol properties.
     */
    public suspend fun getSymbol(attributes: Map<String, Any?>): Result<Symbol> {
        // The attributes become a string-to-variant core dictionary, so null values are allowed.
        // Any failure in creating the task, awaiting it or converting the result symbol becomes a
        // failed Result.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreDictionarySymbolStyle.getSymbolAsync(
                    attributes.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT)
                )
            )!!.await { coreElement ->
                Symbol.Factory.convertToPublic(coreElement.valueAsSymbol)!!
            }
        }
        // Cancellation is propagated instead of being returned as a failure.
        val exception = result.exceptionOrNull()
        // runCatching also catches CancellationException; rethrowing it lets the calling coroutine
        // see its own cancellation.
        if (exception != null && exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * The symbology field names associated with the dictionary.
     */
    public val symbologyFieldNames: List<String>
        get() = coreDictionarySymbolStyle.symbologyFieldNames.convertToPublic()

    /**
     * The text field names associated with the dictionary.
     */
    public val textFieldNames: List<String>
        get() = coreDictionarySymbolStyle.textFieldNames.convertToPublic()

    internal object Factory : WrappingFactory<CoreDictionarySymbolStyle, DictionarySymbolStyle>(::DictionarySymbolStyle)

    /**
     * Both factories wrap the new core style at once and assert the result is non-null, so they
     * return a style or throw rather than returning null.
     */
    public companion object {
        /**
         * Creates a [DictionarySymbolStyle] from a dictionary style file.
         *
         * @param styleFile The file path to the dictionary style file.
         */
        public fun createFromFile(styleFile: String): DictionarySymbolStyle =
            DictionarySymbolStyle.Factory.convertToPublic(CoreDictionarySymbolStyle.createFromFile(styleFile))!!

        /**
         * Creates a [DictionarySymbolStyle] from a web style URL.
         */
        public fun createFromUrl(webStyleUrl: String): DictionarySymbolStyle = DictionarySymbolStyle.Factory.convertToPublic(CoreDictionarySymbolStyle.createDictionarySymbolStyleFromURL(webStyleUrl))!!
    }
}
