package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSiteLayerDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Defines how to connect a Floor-aware site layer.
 */
public class SiteLayerDefinition(coreSiteLayerDefinition: CoreSiteLayerDefinition) :
    JsonSerializable by JsonSerializableImpl(coreSiteLayerDefinition) {

    /**
     * Keeps the wrapped core object so every property reads through to it and no state is copied
     * into this wrapper.
     */
    internal val coreSiteLayerDefinition: CoreSiteLayerDefinition

    /**
     * Creates a [SiteLayerDefinition] with the [layerId], [nameField], and
     * [siteIdField].
     */
    public constructor(
        layerId: String,
        nameField: String,
        siteIdField: String
    ) : this(
        CoreSiteLayerDefinition(
            layerId,
            nameField,
            siteIdField
        )
    )

    public val layerId: String
        get() = coreSiteLayerDefinition.layerId

    public val nameField: String
        get() = coreSiteLayerDefinition.nameField

    public val siteIdField: String
        get() = coreSiteLayerDefinition.siteIdField

    /**
     * Converted on first read and cached, so later reads return the same map without calling into
     * the core object again.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    internal val unknownJson: Map<String, Any>
        get() = _unknownJson
            ?: coreSiteLayerDefinition.unknownJSON.convertToPublic<String, Any>().also { _unknownJson = it }

    /**
     * Same lazy caching as unknownJson; the core map is converted once and then reused.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    internal val unsupportedJson: Map<String, Any>
        get() = _unsupportedJson
            ?: coreSiteLayerDefinition.unsupportedJSON.convertToPublic<String, Any>().also {
                _unsupportedJson = it
            }

    init {
        this.coreSiteLayerDefinition = coreSiteLayerDefinition
    }

    /**
     * Wraps an existing core object in a new public instance.
     */
    internal object Factory : WrappingFactory<CoreSiteLayerDefinition, SiteLayerDefinition>(::SiteLayerDefinition)

    public companion object {

        /**
         * Get an instance of [SiteLayerDefinition] described by the given [json] string.
         * If the json string cannot be parsed to an instance of class [SiteLayerDefinition]
         * then null will be returned.
         */
        public fun fromJsonOrNull(
            json: String
        ): SiteLayerDefinition? = try {
            // Any Throwable from parsing or wrapping is caught, so malformed JSON yields null
            // instead of an exception.
            Factory.convertToPublic(CoreSiteLayerDefinition.fromJSON(json))
        } catch (e: Throwable) {
            null
        }
    }

}
