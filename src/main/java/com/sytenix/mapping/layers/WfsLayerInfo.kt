package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreWFSLayerInfo
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Additional information for a layer in a [WfsService].
 */
public class WfsLayerInfo internal constructor(
    internal val coreWfsLayerInfo: CoreWFSLayerInfo,
    addToCache: Boolean
) {

    /**
     * Null marks the extent as not yet converted.
     */
    private var _extent: Envelope? = null

    /**
     * Value of the abstract element for the feature type.
     */
    public val description: String get() = coreWfsLayerInfo.description

    /**
     * The bounding box for the feature type.
     */
    public val extent: Envelope?
        get() {
            // If the core extent converts to null, nothing is cached, and each read tries the
            // conversion again. Once a value is non-null it is kept and reused.
            if (_extent == null) {
                _extent = Envelope.Factory.convertToPublic(coreWfsLayerInfo.extent)
            }
            return _extent
        }

    /**
     * List of keywords associated for this layer.
     */
    public val keywords: List<String> get() = coreWfsLayerInfo.keywords.convertToPublic()

    /**
     * The WFS feature type name.
     */
    public val name: String get() = coreWfsLayerInfo.name

    /**
     * List of spatial references for this feature type.
     */
    public val spatialReferences: List<SpatialReference> get() = coreWfsLayerInfo.spatialReferences.convertToPublic()

    /**
     * User readable title of the feature type.
     */
    public val title: String get() = coreWfsLayerInfo.title

    /**
     * Companion factory to generate [WfsLayerInfo] from an existing [CoreWFSLayerInfo].
     */
    internal object Factory : WrapperCachingFactory<CoreWFSLayerInfo, WfsLayerInfo>(::WfsLayerInfo)

    init {
        /**
         * When addToCache is true, this wrapper is registered in the factory cache under its core
         * layer info.
         */
        if (addToCache) {
            Factory.cache(coreWfsLayerInfo, this)
        }
    }
}
