package com.sytenix

import com.sytenix.internal.jni.CoreScreenCoordinateType

/**
 * The type of coordinates to use for onscreen coordinate points.
 */
public sealed class ScreenCoordinateType(
    internal val coreScreenCoordinateType: CoreScreenCoordinateType
) {
    /**
     * Screen coordinates are specified in resolution-independent device pixels ("dips").
     */
    public object Dips : ScreenCoordinateType(CoreScreenCoordinateType.DIPS)

    /**
     * Screen coordinates are specified in pixels (raw, resolution-dependent device pixels).
     */
    public object Pixels : ScreenCoordinateType(CoreScreenCoordinateType.PIXELS)

    /**
     * Maps each core value back to its singleton. The when has no else, so a new core value must
     * be mapped here before it compiles.
     */
    internal object Factory {
        fun convertToPublic(coreScreenCoordinateType: CoreScreenCoordinateType): ScreenCoordinateType {
            return when (coreScreenCoordinateType) {
                CoreScreenCoordinateType.DIPS -> Dips
                CoreScreenCoordinateType.PIXELS -> Pixels
            }
        }
    }
}
