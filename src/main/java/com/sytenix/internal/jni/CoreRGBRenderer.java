/*
 * Wraps a native RGB raster renderer. One constructor sets stretch parameters, band indexes,
 * gammas and the statistics flag; the other also takes a pansharpen type, a panchromatic raster
 * and weights. Object arguments cross into native code as handles, with null sent as zero. The
 * getters wrap the native results as arrays, a raster or an enum.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native rgb renderer, a kind of raster renderer.
 */
public class CoreRGBRenderer extends CoreRasterRenderer {

  public CoreRGBRenderer() {
  }

  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector bandIndexes, CoreVector gammas, boolean estimateStatistics) {
    // Each null object argument becomes a zero handle, so native code receives one value per
    // argument in the order declared; estimateStatistics is passed unchanged.
    mHandle = nativeCreateWithStretchParametersAndBandIndexesAndGammasAndEstimateStatistics(stretchParameters != null ? stretchParameters.getHandle() : 0, bandIndexes != null ? bandIndexes.getHandle() : 0, gammas != null ? gammas.getHandle() : 0, estimateStatistics);
  }

  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector bandIndexes, CoreVector gammas, boolean estimateStatistics, CorePansharpenType pansharpenType, CoreRaster raster, CoreVector weights) {
    // pansharpenType must not be null, because getValue() is called on it. raster and weights may
    // be null and are sent as zero handles.
    mHandle = nativeCreateWithStretchParametersAndBandIndexesAndGammasAndEstimateStatisticsAndPansharpenType(stretchParameters != null ? stretchParameters.getHandle() : 0, bandIndexes != null ? bandIndexes.getHandle() : 0, gammas != null ? gammas.getHandle() : 0, estimateStatistics, pansharpenType.getValue(), raster != null ? raster.getHandle() : 0, weights != null ? weights.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRGBRenderer createCoreRGBRendererFromHandle(long handle) {
    CoreRGBRenderer result = null;
    // A zero handle returns null without building a wrapper.
    if (handle != 0) {
      result = new CoreRGBRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getBandIndexes() {
    // The native array handle is wrapped by CoreArray.createFromHandle; the same pattern is used
    // for the weights.
    return CoreArray.createFromHandle(nativeGetBandIndexes(getHandle()));
  }

  public CoreRaster getPanchromaticRaster() {
    return CoreRaster.createFromHandle(nativeGetPanchromaticRaster(getHandle()));
  }

  public CorePansharpenType getPansharpenType() {
    // The native int is mapped back to the enum by CorePansharpenType.fromValue.
    return CorePansharpenType.fromValue(nativeGetPansharpenType(getHandle()));
  }

  public CoreArray getWeights() {
    return CoreArray.createFromHandle(nativeGetWeights(getHandle()));
  }

  /**
   * Each native name spells out the argument list of the constructor that calls it.
   */
  private static native long nativeCreateWithStretchParametersAndBandIndexesAndGammasAndEstimateStatistics(long stretchParameters, long bandIndexes, long gammas, boolean estimateStatistics);
  private static native long nativeCreateWithStretchParametersAndBandIndexesAndGammasAndEstimateStatisticsAndPansharpenType(long stretchParameters, long bandIndexes, long gammas, boolean estimateStatistics, int pansharpenType, long raster, long weights);
  private static native long nativeGetBandIndexes(long handle);
  private static native long nativeGetPanchromaticRaster(long handle);
  private static native int nativeGetPansharpenType(long handle);
  private static native long nativeGetWeights(long handle);
}
