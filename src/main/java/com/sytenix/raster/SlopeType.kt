package com.sytenix.raster

import com.sytenix.internal.jni.CoreSlopeType

/**
 * An enumeration denoting the type of slope used for calculating a slope gradient surface.
 *
 * SlopeType.None
 * SlopeType.Degree
 * SlopeType.PercentRise
 * SlopeType.Scaled
 */
public sealed class SlopeType(internal val coreSlopeType: CoreSlopeType) {

    /**
     * No slope type.
     */
    public object None : SlopeType(CoreSlopeType.NONE)

    /**
     * The resultant slope unit will be in degrees.
     */
    public object Degree : SlopeType(CoreSlopeType.DEGREE)

    /**
     * The slope is expressed as percent rise.
     */
    public object PercentRise : SlopeType(CoreSlopeType.PERCENTRISE)

    /**
     * A scaled slope.
     */
    public object Scaled : SlopeType(CoreSlopeType.SCALED)

    /**
     * Maps each core value to its singleton, so callers can compare slope types by identity.
     */
    public object Factory {
        /**
         * Converts the internal [CoreSlopeType] value to a [SlopeType].
         */
        public fun convertToPublic(coreSlopeType: CoreSlopeType): SlopeType {
            // Has no else branch, so it compiles only while every CoreSlopeType value is handled.
            // Adding a core value requires a new case and object here.
            return when (coreSlopeType) {
                CoreSlopeType.NONE -> None
                CoreSlopeType.DEGREE -> Degree
                CoreSlopeType.PERCENTRISE -> PercentRise
                CoreSlopeType.SCALED -> Scaled
            }
        }
    }
}
