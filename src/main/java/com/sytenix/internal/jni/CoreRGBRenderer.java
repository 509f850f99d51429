package com.sytenix.internal.jni;

/**
 * Java wrapper over a native rgb renderer, a kind of raster renderer.
 */
public class CoreRGBRenderer extends CoreRasterRenderer {

  public CoreRGBRenderer() {
  }

  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector value, CoreVector value2, boolean estimateStatistics) {
    mHandle = nativeCreateWithStretchParametersAndValueAndValue2AndEstimateStatistics(stretchParameters != null ? stretchParameters.getHandle() : 0, value != null ? value.getHandle() : 0, value2 != null ? value2.getHandle() : 0, estimateStatistics);
  }

  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector value, CoreVector value2, boolean estimateStatistics, CorePansharpenType pansharpenType, CoreRaster raster, CoreVector value3) {
    mHandle = nativeCreateWithStretchParametersAndValueAndValue2AndEstimateStatisticsAndPansharpenType(stretchParameters != null ? stretchParameters.getHandle() : 0, value != null ? value.getHandle() : 0, value2 != null ? value2.getHandle() : 0, estimateStatistics, pansharpenType.getValue(), raster != null ? raster.getHandle() : 0, value3 != null ? value3.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRGBRenderer createCoreRGBRendererFromHandle(long handle) {
    CoreRGBRenderer result = null;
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
    return CoreArray.createFromHandle(nativeGetBandIndexes(getHandle()));
  }

  public CoreRaster getPanchromaticRaster() {
    return CoreRaster.createFromHandle(nativeGetPanchromaticRaster(getHandle()));
  }

  public CorePansharpenType getPansharpenType() {
    return CorePansharpenType.fromValue(nativeGetPansharpenType(getHandle()));
  }

  public CoreArray getWeights() {
    return CoreArray.createFromHandle(nativeGetWeights(getHandle()));
  }

  private static native long nativeCreateWithStretchParametersAndValueAndValue2AndEstimateStatistics(long stretchParameters, long value, long value2, boolean estimateStatistics);
  private static native long nativeCreateWithStretchParametersAndValueAndValue2AndEstimateStatisticsAndPansharpenType(long stretchParameters, long value, long value2, boolean estimateStatistics, int pansharpenType, long raster, long value3);
  private static native long nativeGetBandIndexes(long handle);
  private static native long nativeGetPanchromaticRaster(long handle);
  private static native int nativeGetPansharpenType(long handle);
  private static native long nativeGetWeights(long handle);
}
