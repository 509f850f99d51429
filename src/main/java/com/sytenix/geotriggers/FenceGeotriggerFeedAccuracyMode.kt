/*
 * Maps the two native feed accuracy modes to singleton public objects and back, so fence
 * geotriggers can expose the mode as a sealed type.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceGeotriggerFeedAccuracyMode

public sealed class FenceGeotriggerFeedAccuracyMode(
    internal val coreFenceGeotriggerFeedAccuracyMode: CoreFenceGeotriggerFeedAccuracyMode
) {
    public object UseGeometry : FenceGeotriggerFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRY)

    public object UseGeometryWithAccuracy : FenceGeotriggerFeedAccuracyMode(
        CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRYWITHACCURACY
    )

    internal object Factory {
        fun convertToPublic(coreFenceGeotriggerFeedAccuracyMode: CoreFenceGeotriggerFeedAccuracyMode): FenceGeotriggerFeedAccuracyMode {
            // The when has no else branch, so the compiler requires it to cover every native
            // value, and each one maps to exactly one object.
            return when (coreFenceGeotriggerFeedAccuracyMode) {
                CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRY -> UseGeometry
                CoreFenceGeotriggerFeedAccuracyMode.USEGEOMETRYWITHACCURACY -> UseGeometryWithAccuracy
            }
        }
    }
}
