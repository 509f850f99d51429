package com.sytenix.data

import com.sytenix.internal.jni.CoreSpatialRelationship

/**
 * The enumeration of possible relationships between geometries that a feature query can check for.
 */
public sealed class SpatialRelationship(internal val coreSpatialRelationship: CoreSpatialRelationship) {
    /**
     * The query does not specify any spatial relationship.
     */
    public object Unknown : SpatialRelationship(
        CoreSpatialRelationship.UNKNOWN
    )

    /**
     * Geometries satisfy a DE-9IM relationship.
     */
    public object Relate : SpatialRelationship(
        CoreSpatialRelationship.RELATE
    )

    /**
     * Geometries are spatially equal.
     */
    public object Equals : SpatialRelationship(
        CoreSpatialRelationship.EQUALS
    )

    /**
     * Geometries are spatially disjoint.
     */
    public object Disjoint : SpatialRelationship(
        CoreSpatialRelationship.DISJOINT
    )

    /**
     * Geometries are not disjoint.
     */
    public object Intersects : SpatialRelationship(
        CoreSpatialRelationship.INTERSECTS
    )

    /**
     * Geometries touch.
     */
    public object Touches : SpatialRelationship(
        CoreSpatialRelationship.TOUCHES
    )

    /**
     * Geometries cross.
     */
    public object Crosses : SpatialRelationship(
        CoreSpatialRelationship.CROSSES
    )

    /**
     * Geometry 1 is within geometry 2.
     */
    public object Within : SpatialRelationship(
        CoreSpatialRelationship.WITHIN
    )

    /**
     * Geometry 1 contains geometry 2.
     */
    public object Contains : SpatialRelationship(
        CoreSpatialRelationship.CONTAINS
    )

    /**
     * Geometry 1 overlaps geometry 2.
     */
    public object Overlaps : SpatialRelationship(
        CoreSpatialRelationship.OVERLAPS
    )

    /**
     * The envelopes of the geometries intersect.
     */
    public object EnvelopeIntersects : SpatialRelationship(
        CoreSpatialRelationship.ENVELOPEINTERSECTS
    )

    /**
     * The index geometries of the geometries intersect.
     */
    public object IndexIntersects : SpatialRelationship(
        CoreSpatialRelationship.INDEXINTERSECTS
    )

    /**
     * Maps each core value back to its singleton, so two equal relationships are always the same
     * object.
     */
    internal object Factory {
        /**
         * Every core value has its own case and there is no else branch. A new core value stops
         * compilation until it is mapped here, rather than falling back to Unknown.
         */
        fun convertToPublic(coreSpatialRelationship: CoreSpatialRelationship): SpatialRelationship =
            when (coreSpatialRelationship) {
                CoreSpatialRelationship.UNKNOWN -> Unknown
                CoreSpatialRelationship.RELATE -> Relate
                CoreSpatialRelationship.EQUALS -> Equals
                CoreSpatialRelationship.DISJOINT -> Disjoint
                CoreSpatialRelationship.INTERSECTS -> Intersects
                CoreSpatialRelationship.TOUCHES -> Touches
                CoreSpatialRelationship.CROSSES -> Crosses
                CoreSpatialRelationship.WITHIN -> Within
                CoreSpatialRelationship.CONTAINS -> Contains
                CoreSpatialRelationship.OVERLAPS -> Overlaps
                CoreSpatialRelationship.ENVELOPEINTERSECTS -> EnvelopeIntersects
                CoreSpatialRelationship.INDEXINTERSECTS -> IndexIntersects
            }
    }
}
