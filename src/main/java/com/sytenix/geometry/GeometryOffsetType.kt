package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryOffsetType

/**
 * The type of joins to be applied to the vertices of the input polyline when offsetting or buffering
 * a geometry.
 */
public sealed class GeometryOffsetType(internal val coreGeometryOffsetType: CoreGeometryOffsetType) {

    /**
     * The lines are extended by half the offset distance from their endpoints, and connected
     * elbow joins. Neighboring lines that are more
     * parallel than this parameter are instead connected by a half circle with a diameter of the
     * offset distance.
     */
    public object Mitered : GeometryOffsetType(CoreGeometryOffsetType.MITERED)

    /**
     * The lines are extended by half the offset distance from their endpoints, and capped by straight
     * lines perpendicular to each line.
     */
    public object Bevelled : GeometryOffsetType(CoreGeometryOffsetType.BEVELLED)

    /**
     * The lines are capped by half of a circle, with diameter of the offset distance. The resulting
     * geometry is a "rounded rectangle".
     */
    public object Rounded : GeometryOffsetType(CoreGeometryOffsetType.ROUNDED)

    /**
     * Degenerates to the case of joining each of the endpoints of the two segments. This does not
     * capture any part of the region beyond the location of the vertex.
     */
    public object Squared : GeometryOffsetType(CoreGeometryOffsetType.SQUARED)

    public object Factory {
        /**
         * There is no else branch and no Unknown object. Every CoreGeometryOffsetType constant
         * must map to one of these four objects, or this fails to compile.
         */
        public fun convertToPublic(coreGeometryOffsetType: CoreGeometryOffsetType): GeometryOffsetType {
            // Each result is a shared object, so the same core value always yields the same
            // instance, and equality is identity.
            return when (coreGeometryOffsetType) {
                CoreGeometryOffsetType.MITERED -> Mitered
                CoreGeometryOffsetType.BEVELLED -> Bevelled
                CoreGeometryOffsetType.ROUNDED -> Rounded
                CoreGeometryOffsetType.SQUARED -> Squared
            }
        }
    }

}
