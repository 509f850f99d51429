package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryBuilderType

/**
 * A type of geometry builder.
 */
public sealed class GeometryBuilderType(internal val coreGeometryBuilderType: CoreGeometryBuilderType) {

    /**
     * A PointBuilder, used to manipulate a Point. The geometry is fully specified by a single
     * [Point].
     */
    public object PointBuilder : GeometryBuilderType(CoreGeometryBuilderType.POINTBUILDER)

    /**
     * An EnvelopeBuilder, used to manipulate an Envelope. This geometry is an axis aligned window in
     * coordinate space fully specified by XMin, XMax, YMin, YMax .. etc. The window
     * itself materializes as a 2-, 3-, or 4-sided Polygon depending on its dimensionality.
     */
    public object EnvelopeBuilder : GeometryBuilderType(CoreGeometryBuilderType.ENVELOPEBUILDER)

    /**
     * A PolylineBuilder, used to manipulate a Polyline. The geometry is fully specified by an ordered
     * path of points that stitches together one or more non-closed paths to form the Polyline.
     */
    public object PolylineBuilder : GeometryBuilderType(CoreGeometryBuilderType.POLYLINEBUILDER)

    /**
     * A PolygonBuilder, used to manipulate a Polygon. The geometry is fully specified by an ordered
     * path of points that stitches together one or more rings to form the Polygon.
     */
    public object PolygonBuilder : GeometryBuilderType(CoreGeometryBuilderType.POLYGONBUILDER)

    /**
     * A MultipointBuilder, used to manipulate a Multipoint. The geometry is fully specified by a
     * collection of Point.
     */
    public object MultipointBuilder : GeometryBuilderType(CoreGeometryBuilderType.MULTIPOINTBUILDER)

    /**
     * Unknown geometry builder type.
     */
    public object Unknown : GeometryBuilderType(CoreGeometryBuilderType.UNKNOWN)

    /**
     * Each type is an object, so every call returns the same instance for a given core value, and
     * identity checks with === hold.
     */
    public object Factory {
        public fun convertToPublic(coreGeometryBuilderType: CoreGeometryBuilderType): GeometryBuilderType {
            // There is no else branch, so this when must name every CoreGeometryBuilderType
            // constant to compile. A new core constant needs a matching object and branch here.
            return when (coreGeometryBuilderType) {
                CoreGeometryBuilderType.POINTBUILDER -> PointBuilder
                CoreGeometryBuilderType.ENVELOPEBUILDER -> EnvelopeBuilder
                CoreGeometryBuilderType.POLYLINEBUILDER -> PolylineBuilder
                CoreGeometryBuilderType.POLYGONBUILDER -> PolygonBuilder
                CoreGeometryBuilderType.MULTIPOINTBUILDER -> MultipointBuilder
                // UNKNOWN maps to its own object rather than null, so callers always get a
                // non-null type.
                CoreGeometryBuilderType.UNKNOWN -> Unknown
            }
        }
    }
}
