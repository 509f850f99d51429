package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodeticCurveType

/**
 * The type of curve used to generate the segments between the start and end point of a
 * geodetic segment.
 */
public sealed class GeodeticCurveType(
    internal val coreGeodeticCurveType: CoreGeodeticCurveType
) {

    /**
     * Segments are created along a true geodesic.
     */
    public object Geodesic : GeodeticCurveType(CoreGeodeticCurveType.GEODESIC)


    /**
     * Segments are created along a Loxodrome, also known as a rhumb line.
     *
     * The resulting path has a constant angle along all of its meridians.
     */
    public object Loxodrome : GeodeticCurveType(CoreGeodeticCurveType.LOXODROME)


    /**
     * Segments are created along an ellipse that's intersected by a plane containing the two
     * end points and the center of the ellipsoid.
     */
    public object GreatElliptic : GeodeticCurveType(CoreGeodeticCurveType.GREATELLIPTIC)


    /**
     * Segments are created along a normal section of the ellipsoid.
     */
    public object NormalSection : GeodeticCurveType(CoreGeodeticCurveType.NORMALSECTION)


    /**
     * Segments preserve their shape.
     */
    public object ShapePreserving : GeodeticCurveType(CoreGeodeticCurveType.SHAPEPRESERVING)


    /**
     * Maps core values back to the singleton objects above, so each curve type has exactly one
     * public instance and can be compared by identity.
     */
    internal object Factory {

        /**
         * GeodeticCurveTypes are converted from [CoreGeodeticCurveType]s to public
         * [GeodeticCurveType]s using the [GeodeticCurveType.Factory].
         */
        fun convertToPublic(
            coreGeodeticCurveType: CoreGeodeticCurveType
        ): GeodeticCurveType = when (coreGeodeticCurveType) {
            // This when has no else branch, so every core value must have a case here or the
            // expression does not compile.
            CoreGeodeticCurveType.GEODESIC -> Geodesic
            CoreGeodeticCurveType.LOXODROME -> Loxodrome
            CoreGeodeticCurveType.GREATELLIPTIC -> GreatElliptic
            CoreGeodeticCurveType.NORMALSECTION -> NormalSection
            CoreGeodeticCurveType.SHAPEPRESERVING -> ShapePreserving
        }
    }
}
