package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnitId

/**
 * Indicates the units in which an AngularUnit measures angle.
 *
 */
public sealed class AngularUnitId(
    internal val coreAngularUnitId: CoreAngularUnitId
) {

    /**
     * Use when an ID has been obtained from a SpatialReference, but does not match
     * one of the known AngularUnitId constants assigned here.
     *
     */
    public object Other : AngularUnitId(CoreAngularUnitId.OTHER)

    /**
     * Defined AngularUnitId
     *
     */
    public object Degrees : AngularUnitId(CoreAngularUnitId.DEGREES)

    /**
     * Defined AngularUnitId
     *
     */
    public object Grads : AngularUnitId(CoreAngularUnitId.GRADS)

    /**
     * Defined AngularUnitId
     *
     */
    public object Minutes : AngularUnitId(CoreAngularUnitId.MINUTES)

    /**
     * Defined AngularUnitId
     *
     */
    public object Radians : AngularUnitId(CoreAngularUnitId.RADIANS)

    /**
     * Defined AngularUnitId
     *
     */
    public object Seconds : AngularUnitId(CoreAngularUnitId.SECONDS)

    /**
     * Translates core IDs into the public sealed objects. The when has no else branch, so a new
     * core constant will not compile until it gets a case here.
     */
    internal object Factory {
        fun convertToPublic(coreAngularUnitId: CoreAngularUnitId): AngularUnitId {
            return when (coreAngularUnitId) {
                // Core IDs with no named constant arrive as OTHER and surface as Other.
                CoreAngularUnitId.OTHER -> Other
                CoreAngularUnitId.DEGREES -> Degrees
                CoreAngularUnitId.GRADS -> Grads
                CoreAngularUnitId.MINUTES -> Minutes
                CoreAngularUnitId.RADIANS -> Radians
                CoreAngularUnitId.SECONDS -> Seconds
            }
        }
    }
}
