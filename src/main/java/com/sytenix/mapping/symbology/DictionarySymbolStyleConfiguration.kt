package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreDictionarySymbolStyleConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A dictionary symbol style configuration defines the default value to use for any "variable" name/default
 * value pair that might be defined in the style XML file.
 */
public class DictionarySymbolStyleConfiguration internal constructor(internal val coreDictionarySymbolStyleConfiguration: CoreDictionarySymbolStyleConfiguration) {

    /**
     * The possible values that the configuration can be set to.
     */
    public val domain: List<Any>
        get() = coreDictionarySymbolStyleConfiguration.domain.convertToPublic()

    /**
     * A short description of the style property and its purpose in simple language. May be blank.
     */
    public val info: String by coreDictionarySymbolStyleConfiguration::info

    /**
     * The style property.
     */
    public val name: String by coreDictionarySymbolStyleConfiguration::name

    // Caches the public form of the core value once it has been read or set.
    private lateinit var _value: Any

    /**
     * The current style property value.
     */
    public var value: Any
        get() = if (this::_value.isInitialized) _value else
            coreDictionarySymbolStyleConfiguration.value.convertToPublic<Any?>()!!.also { _value = it }
        set(value) {
            // Cached first, so later reads return this same object instead of a fresh conversion
            // of the core value.
            _value = value
            coreDictionarySymbolStyleConfiguration.value = value.getCoreElement()
        }

    /**
     * Builds a wrapper from a core configuration through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreDictionarySymbolStyleConfiguration, DictionarySymbolStyleConfiguration>(
        ::DictionarySymbolStyleConfiguration
    )
}
