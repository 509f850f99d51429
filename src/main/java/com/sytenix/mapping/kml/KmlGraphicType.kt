package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGraphicType

/**
 * The kml graphic types, see what [KmlGraphic]'s type is
 * to determine their sub-class.
 */
public sealed class KmlGraphicType constructor(
    internal val coreKmlGraphicType: CoreKMLGraphicType
) {

    /**
     * The KmlGraphic's type is KmlGraphic, not Placemark or GroundOverlay.
     */
    public object None : KmlGraphicType(CoreKMLGraphicType.NONE)

    /**
     * The KmlPlacemark is a point.
     */
    public object Point : KmlGraphicType(CoreKMLGraphicType.POINT)

    /**
     * The KmlPlacemark is a polyline.
     */
    public object Polyline : KmlGraphicType(CoreKMLGraphicType.POLYLINE)

    /**
     * The KmlPlacemark is a polygon.
     */
    public object Polygon : KmlGraphicType(CoreKMLGraphicType.POLYGON)

    /**
     * The KmlPlacemark is an extruded point.
     */
    public object ExtrudedPoint : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOINT)

    /**
     * The KmlPlacemark is an extruded polyline.
     */
    public object ExtrudedPolyline : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOLYLINE)

    /**
     * The KmlPlacemark is an extruded polygon.
     */
    public object ExtrudedPolygon : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOLYGON)

    /**
     * The KmlPlacemark is a model.
     */
    public object Model : KmlGraphicType(CoreKMLGraphicType.MODEL)

    /**
     * The KmlPlacemark is a multi-geometry.
     */
    public object MultiGeometry : KmlGraphicType(CoreKMLGraphicType.MULTIGEOMETRY)

    /**
     * The KmlPlacemark is an unknown type or the KmlGraphic is a groundOverlay.
     */
    public object Unknown : KmlGraphicType(CoreKMLGraphicType.UNKNOWN)

    /**
     * Conversion runs only from core to public here. The reverse direction uses the
     * coreKmlGraphicType each object carries.
     */
    internal object Factory {
        /**
         * This when has no else branch, so every CoreKMLGraphicType value must be mapped or
         * compilation fails.
         */
        fun convertToPublic(coreKmlGraphicType: CoreKMLGraphicType): KmlGraphicType = when(coreKmlGraphicType) {
            // None and Unknown differ: None marks a plain KmlGraphic, while Unknown also covers
            // ground overlays. Callers must not merge them.
            CoreKMLGraphicType.NONE -> None
            CoreKMLGraphicType.POINT -> Point
            CoreKMLGraphicType.POLYLINE -> Polyline
            CoreKMLGraphicType.POLYGON -> Polygon
            CoreKMLGraphicType.EXTRUDEDPOINT -> ExtrudedPoint
            CoreKMLGraphicType.EXTRUDEDPOLYLINE -> ExtrudedPolyline
            CoreKMLGraphicType.EXTRUDEDPOLYGON -> ExtrudedPolygon
            CoreKMLGraphicType.MODEL -> Model
            CoreKMLGraphicType.MULTIGEOMETRY -> MultiGeometry
            CoreKMLGraphicType.UNKNOWN -> Unknown
        }
    }
}
