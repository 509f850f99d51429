package com.sytenix.mapping.popup

import com.sytenix.DateTimeFormat
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CorePopup
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement
import com.sytenix.mapping.symbology.Symbol
import java.util.concurrent.CancellationException

/**
 * A popup provides methods for retrieving formatted field values from a
 * GeoElement.
 *
 */
public class Popup(internal val corePopup: CorePopup) {

    /**
     * Creates the public [Popup] wrappers for core popups.
     */
    internal object Factory : WrappingFactory<CorePopup, Popup>(::Popup)

    /**
     * Null until the symbol is first read; the getter then stores the wrapper so later reads reuse
     * it.
     */
    private var _symbol: Symbol? = null
    /**
     * Left uninitialized until the secondary constructor receives a definition or the getter first
     * fetches one from the core popup.
     */
    private lateinit var _popupDefinition: PopupDefinition
    private lateinit var _geoElement: GeoElement

    /**
     * Gets the underlying PopupDefinition associated with the popup.
     */
    public val popupDefinition: PopupDefinition
        get() = if (::_popupDefinition.isInitialized) _popupDefinition
        else PopupDefinition.Factory.convertToPublic(corePopup.popupDefinition)!!.also {
            // Stored so that every later read returns this same wrapper instead of converting
            // again.
            _popupDefinition = it
        }

    /**
     * Gets the GeoElement referred to by the popup.
     */
    public val geoElement: GeoElement
        get() = if (::_geoElement.isInitialized) _geoElement
        else (corePopup.geoElement.convertToPublic<Any?>()!! as GeoElement).also {
            // Stored so that later reads skip the conversion and return the same instance.
            _geoElement = it
        }

    /**
     * Constructs a feature popup.
     *
     * @param geoElement instance of GeoElement
     * @param popupDefinition instance of PopupDefinition
     */
    public constructor(
        geoElement: GeoElement,
        popupDefinition: PopupDefinition? = null
    ) : this(
        corePopup = CorePopup(
            geoElement.coreElement,
            popupDefinition?.corePopupDefinition
        )
    ) {
        // With no definition passed, the field stays uninitialized, so the getter fetches whatever
        // definition the core popup holds.
        if (popupDefinition != null)
            _popupDefinition = popupDefinition

        // Keeps the caller's instance, so geoElement returns the very object passed in rather than
        // a new wrapper.
        _geoElement = geoElement
    }

    /**
     * Evaluates the expressions in the popup.
     */
    public suspend fun evaluateExpressions(): Result<List<PopupExpressionEvaluation>> =
        runCatching {
            // runCatching would also catch coroutine cancellation, so onFailure rethrows
            // CancellationException and turns only other errors into a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(corePopup.evaluateExpressionsAsync())!!
                .await { coreElement ->
                    coreElement.convertToPublic() as List<PopupExpressionEvaluation>
                }
        }.onFailure { if (it is CancellationException) throw it }

    /**
     * Gets the evaluated elements of the popup.
     */
    public val evaluatedElements: List<PopupElement>
        get() = corePopup.evaluatedElements.convertToPublic()

    /**
     * Gets the formatted value for a popup field.
     *
     * @param popupField the [PopupField] object which the value corresponds to
     *
     * @return the formatted field value as a string
     */
    public fun getFormattedValue(popupField: PopupField): String =
        corePopup.getFormattedValue(popupField.corePopupField)

    /**
     * Gets the value of the specified field having `fieldName`.
     *
     * @param fieldName Name of the field.
     * @param popupElement The popup element.
     *
     * @return the value of the field
     */
    internal fun getFieldValue(fieldName: String, popupElement: PopupElement): Any? {
        // The core lookup may return null, which is passed on as a null value.
        val coreValue = corePopup.getFieldValueFromStringAndPopupElement(
            fieldName,
            popupElement.corePopupElement
        )

        // A null core value stays null instead of being converted.
        return coreValue?.convertToPublic()
    }

    /**
     * Gets the field value using a [PopupField].
     *
     * @param popupField field whose value to retrieve
     *
     * @return the value of the field
     */
    internal fun getFieldValue(popupField: PopupField): Any? {
        val coreField = corePopup.getFieldValue(popupField.corePopupField)
        return coreField?.convertToPublic()
    }

    /**
     * Substitutes the value of the field in placeholders in strings takes the form
     * {fieldName}).
     *
     * @param templatedString the string to substitute in
     *
     * @return string with the field values substituted
     */
    internal fun substitute(templatedString: String): String =
        corePopup.substitute(templatedString)

    /**
     * Gets the title of the popup.
     */
    public val title: String
        get() = corePopup.title

    /**
     * Gets the symbol.
     */
    public val symbol: Symbol?
        get() = _symbol ?: Symbol.Factory.convertToPublic(corePopup.symbol).also {
            // Cached after the first conversion, so later reads return the same Symbol wrapper.
            _symbol = it
        }

    internal companion object {

        /**
         * Converts [popupDateFormat] to core date format and then converts to public one
         *
         * @param popupDateFormat the PopupDateFormat object to convert
         *
         * @return DateTimeFormat
         */
        internal fun toDateTimeFormat(
            popupDateFormat: PopupDateFormat
        ): DateTimeFormat = DateTimeFormat.Factory.convertToPublic(
            CorePopup.toDateTimeFormat(popupDateFormat.corePopupDateFormat))

        /**
         * Creates a popup for the provided GeoElement.
         *
         * @param geoElement the GeoElement to use
         *
         * @return a popup
         */
        internal fun fromGeoElement(
            geoElement: GeoElement
        ): Popup = Factory.convertToPublic(
            CorePopup.fromGeoElement(
                geoElement.coreElement
            )
        )!!
    }
}
