package com.sytenix.raster

import com.sytenix.internal.jni.CoreMosaicOperation

/**
 * The operation used to process pixel values of overlapping rasters in a mosaic dataset.
 *
 * FIRST: The first pixel value will be used.
 * LAST: The last pixel value will be used.
 * MIN: The minimum pixel value will be used.
 * MAX: The maximum pixel value will be used.
 * MEAN: The average of pixel values will be used.
 * BLEND: Pixels of overlapping areas will be blended.
 * SUM: The sum of pixel values will be used.
 */
public sealed class MosaicOperation(internal val coreMosaicOperation: CoreMosaicOperation) {
    /**
     * Each object carries the core value that the MosaicRule setter passes through.
     */
    public object First : MosaicOperation(CoreMosaicOperation.FIRST)
    public object Last : MosaicOperation(CoreMosaicOperation.LAST)
    public object Min : MosaicOperation(CoreMosaicOperation.MIN)
    public object Max : MosaicOperation(CoreMosaicOperation.MAX)
    public object Mean : MosaicOperation(CoreMosaicOperation.MEAN)
    public object Blend : MosaicOperation(CoreMosaicOperation.BLEND)
    public object Sum : MosaicOperation(CoreMosaicOperation.SUM)

    /**
     * Returns the shared singleton for a core value. The when has no else branch, so every
     * CoreMosaicOperation value must be listed, and a new core value needs a matching object.
     */
    internal object Factory {
        fun convertToPublic(coreMosaicOperation: CoreMosaicOperation): MosaicOperation = when (coreMosaicOperation) {
            CoreMosaicOperation.FIRST -> First
            CoreMosaicOperation.LAST -> Last
            CoreMosaicOperation.MIN -> Min
            CoreMosaicOperation.MAX -> Max
            CoreMosaicOperation.MEAN -> Mean
            CoreMosaicOperation.BLEND -> Blend
            CoreMosaicOperation.SUM -> Sum
        }
    }
}
