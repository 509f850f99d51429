package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceEnterExitSpatialRelationship

/**
 * Specifies the spatial relationship of the geographic area to be monitored by the fence geotrigger.
 */
public sealed class FenceEnterExitSpatialRelationship(
    internal val coreFenceEnterExitSpatialRelationship: CoreFenceEnterExitSpatialRelationship
) {
    /**
     * The enter condition is true when the entity is at least partially within the geographic area or geometry provided with the fence geotrigger.
     * The exit condition is true when the entity is completely outside the geographic area or geometry.
     */
    public object EnterIntersectsAndExitDoesNotIntersect : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERINTERSECTSANDEXITDOESNOTINTERSECT
    )

    /**
     * The enter condition is true when the entity is completely within the geographic area or geometry provided with the fence geotrigger.
     * The exit condition is true when the entity is at least partially outside the geographic area or geometry.
     */
    public object EnterContainsAndExitDoesNotContain : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTCONTAIN
    )

    /**
     * The enter condition is true when the entity is completely within the geographic area or geometry provided with the fence geotrigger.
     * The exit condition is true when the entity is completely outside the geographic area or geometry.
     */
    public object EnterContainsAndExitDoesNotIntersect : FenceEnterExitSpatialRelationship(
        CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTINTERSECT
    )

    /**
     * Converts core values back to the shared singleton objects, so a result can be compared by
     * identity with EnterIntersectsAndExitDoesNotIntersect and the others.
     */
    internal object Factory {
        fun convertToPublic(coreFenceEnterExitSpatialRelationship: CoreFenceEnterExitSpatialRelationship): FenceEnterExitSpatialRelationship {
            // The when has no else branch, so a core value without a matching branch here is a
            // compile error rather than a silent fallback.
            return when (coreFenceEnterExitSpatialRelationship) {
                CoreFenceEnterExitSpatialRelationship.ENTERINTERSECTSANDEXITDOESNOTINTERSECT ->
                    EnterIntersectsAndExitDoesNotIntersect

                CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTCONTAIN ->
                    EnterContainsAndExitDoesNotContain

                CoreFenceEnterExitSpatialRelationship.ENTERCONTAINSANDEXITDOESNOTINTERSECT ->
                    EnterContainsAndExitDoesNotIntersect
            }
        }
    }
}
