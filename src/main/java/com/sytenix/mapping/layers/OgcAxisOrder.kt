package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreOGCAxisOrder

/**
 * Describes the latitude/longitude axis order of SWAP or No_SWAP depending on the version of the server.
 */
public sealed class OgcAxisOrder(internal val coreOgcAxisOrder: CoreOGCAxisOrder) {
    /**
     * Determines axis ordering automatically based on the server version.
     */
    public object Auto : OgcAxisOrder(CoreOGCAxisOrder.AUTO)

    /**
     * Indicates that the axis order should be flipped during data load.
     */
    public object Swap : OgcAxisOrder(CoreOGCAxisOrder.SWAP)

    /**
     * Indicates that the axis order should be kept as-is during data load.
     */
    public object NoSwap : OgcAxisOrder(CoreOGCAxisOrder.NOSWAP)

    /**
     * Each core value maps to exactly one singleton, so repeated conversions return the identical
     * object. With no else branch, a new core value fails compilation here.
     */
    internal object Factory {
        fun convertToPublic(coreOgcAxisOrder: CoreOGCAxisOrder): OgcAxisOrder = when (coreOgcAxisOrder) {
            CoreOGCAxisOrder.AUTO -> Auto
            CoreOGCAxisOrder.SWAP -> Swap
            CoreOGCAxisOrder.NOSWAP -> NoSwap
        }
    }
}
