package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFacilityLayerDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * A definition for a facility layer.
 *
 * @property layerId The unique id of a layer.
 * @property facilityIdField The field used to uniquely identify a feature in the source data.
 * @property nameField The name field.
 * @property siteIdField The site id field.
 */
public class FacilityLayerDefinition internal constructor(
    internal val coreFacilityLayerDefinition: CoreFacilityLayerDefinition
) : JsonSerializable by JsonSerializableImpl(coreFacilityLayerDefinition) {

    /**
     * Creates a FacilityLayerDefinition.
     */
    public constructor(
        layerId: String,
        facilityIdField: String,
        nameField: String,
        siteIdField: String
    ) : this(
        CoreFacilityLayerDefinition(
            layerId,
            facilityIdField,
            nameField,
            siteIdField
        )
    )

    /**
     * These delegate straight to the core object, so every read goes through it and nothing is
     * cached here.
     */
    public val facilityIdField: String by coreFacilityLayerDefinition::facilityIdField

    public val layerId: String by coreFacilityLayerDefinition::layerId

    public val nameField: String by coreFacilityLayerDefinition::nameField

    public val siteIdField: String by coreFacilityLayerDefinition::siteIdField

    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>

    /**
     * Returns a key/value pair of fields that were in the JSON representation that
     * were not known to the FacilityLayerDefinition class.
     */
    internal val unknownJson: Map<String, Any>
        get() {
            // Converted once on first read. Later reads return the same map, so core changes made
            // after that point are not reflected.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreFacilityLayerDefinition.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>

    /**
     * Returns a key/value pair of fields that were in the JSON representation that
     * were not supported by the FacilityLayerDefinition class.
     */
    internal val unsupportedJson: Map<String, Any>
        get() {
            // Same one-time conversion as unknownJson, in its own field so each map is built only
            // when it is asked for.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreFacilityLayerDefinition.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * Wraps a core definition, such as the one returned by fromJSON, through the internal
     * constructor.
     */
    internal object Factory :
        WrappingFactory<CoreFacilityLayerDefinition, FacilityLayerDefinition>(::FacilityLayerDefinition)

    public companion object {

        /**
         * Creates a FacilityLayerDefinition from passed in JSON string.
         */
        public fun fromJsonOrNull(json: String): FacilityLayerDefinition? =
            runCatching {
                // Any Throwable from parsing or wrapping is swallowed, so malformed JSON gives
                // null rather than an exception.
                Factory.convertToPublic(CoreFacilityLayerDefinition.fromJSON(json))
            }.getOrNull()
    }

}
