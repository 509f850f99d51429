package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLPolygonStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the polygon style for a KML element.
 *
 * @see [KmlColorStyle]
 */
public class KmlPolygonStyle internal constructor(
    internal val coreKmlPolygonStyle: CoreKMLPolygonStyle
) : KmlColorStyle(coreKmlPolygonStyle) {

    internal object Factory : WrappingFactory<CoreKMLPolygonStyle, KmlPolygonStyle>(::KmlPolygonStyle)
}
