package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLPlacemark
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.GeoElementImpl

/**
 * A KML placemark: a node with a geometry, such as a point of interest, a path or an area.
 */
public class KmlPlacemark internal constructor(
    internal val coreKmlPlacemark: CoreKMLPlacemark,
    addToCache: Boolean,
) : KmlNode(coreKmlPlacemark), GeoElement by GeoElementImpl(coreKmlPlacemark) {

    init {
        if (addToCache) Factory.cache(coreKmlPlacemark, this)
    }

    /**
     * KmlNodeFactory uses this factory for nodes of this type.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLPlacemark, KmlPlacemark>(::KmlPlacemark)
}
