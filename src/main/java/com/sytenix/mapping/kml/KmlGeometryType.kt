package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGeometryType

/**
 * Enumeration of KML geometry types.
 */
public sealed class KmlGeometryType constructor(
    internal val coreKmlGeometryType: CoreKMLGeometryType
) {

    /**
     * A point KML geometry.
     */
    public object Point : KmlGeometryType(CoreKMLGeometryType.POINT)

    /**
     * A polyline KML geometry.
     */
    public object Polyline : KmlGeometryType(CoreKMLGeometryType.POLYLINE)

    /**
     * A polygon KML geometry.
     */
    public object Polygon : KmlGeometryType(CoreKMLGeometryType.POLYGON)

    /**
     * A model KML geometry.
     */
    public object Model : KmlGeometryType(CoreKMLGeometryType.MODEL)

    /**
     * An unknown KML geometry.
     */
    public object Unknown : KmlGeometryType(CoreKMLGeometryType.UNKNOWN)

    /**
     * Each core value maps to a singleton object, so results can be compared by identity or with
     * is.
     */
    internal object Factory {
        /**
         * This when has no else branch, so a core value without a mapping fails compilation here
         * until it is added.
         */
        fun convertToPublic(coreKmlGeometryType: CoreKMLGeometryType): KmlGeometryType = when(coreKmlGeometryType) {
            CoreKMLGeometryType.POINT -> Point
            CoreKMLGeometryType.POLYLINE -> Polyline
            CoreKMLGeometryType.POLYGON -> Polygon
            CoreKMLGeometryType.MODEL -> Model
            CoreKMLGeometryType.UNKNOWN -> Unknown
        }
    }
}
