package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupElement
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * An abstract class representing a popup element. This class serves as the base class for the different
 * type of popup elements.
 */
public sealed class PopupElement(internal val corePopupElement: CorePopupElement) : JsonSerializable {

    /**
     * Serialization is delegated to a helper built around the same core object, so toJson reflects
     * the core's current state.
     */
    private val jsonSerializable = JsonSerializableImpl(corePopupElement)

    /**
     * Null until unknownJson is first read, then reused. Later changes to the core's unknown JSON
     * are not picked up.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any?>? = null


    /**
     * Same lazy caching as _unknownJson, for unsupportedJson.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any?>? = null

    /**
     * The type of popup element (e.g. text, fields, attachment, media, etc).
     */
    internal val objectType: PopupElementType get() = PopupElementType.Factory.convertToPublic(corePopupElement.objectType)

    /**
     * Json that a client application may include when saving popup element configuration information to Json. Supports the round-trip
     * reading and writing of Json without loss of data.
     */
    internal val unknownJson: Map<String, Any?> get() = (_unknownJson ?: corePopupElement.unknownJSON.convertToPublic<String, Any?>().also { _unknownJson = it })

    /**
     * Json that informs the client application that this type or parts of this object within the structure are not supported by the current client API.
     */
    internal val unsupportedJson: Map<String, Any?> get() = (_unsupportedJson ?: corePopupElement.unsupportedJSON.convertToPublic<String, Any?>().also { _unsupportedJson = it })

    /**
     * Flag indicating whether the popup element has been evaluated to display results.
     */
    public val isEvaluated: Boolean get() = corePopupElement.isEvaluated

    /**
     * Returns the PopupElement serialized as a JSON string.
     */
    public override fun toJson(): String = jsonSerializable.toJson()

    /**
     * Picks the concrete subclass from the core object's type tag.
     */
    internal object Factory : PopupElementFactory()
    public companion object {

        /**
         * Creates a PopupElement instance from a JSON string, or `null` if it is not parsable.
         */
        public fun fromJsonOrNull(json: String): PopupElement? {
            // Any exception from parsing or conversion becomes null, matching the nullable result.
            return runCatching {
                // This also returns null when the parsed core type has no public subclass, for
                // example UNKNOWN.
                Factory.convertToPublic(
                    CorePopupElement.fromJSON(json)
                )
            }.getOrNull()
        }
    }
}
