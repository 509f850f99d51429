package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility geometry trace result, a kind of utility trace result.
 */
public class CoreUtilityGeometryTraceResult extends CoreUtilityTraceResult {

  public CoreUtilityGeometryTraceResult() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityGeometryTraceResult createCoreUtilityGeometryTraceResultFromHandle(long handle) {
    CoreUtilityGeometryTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityGeometryTraceResult();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreMultipoint getMultipoint() {
    return CoreMultipoint.createCoreMultipointFromHandle(nativeGetMultipoint(getHandle()));
  }

  public CorePolygon getPolygon() {
    return CorePolygon.createCorePolygonFromHandle(nativeGetPolygon(getHandle()));
  }

  public CorePolyline getPolyline() {
    return CorePolyline.createCorePolylineFromHandle(nativeGetPolyline(getHandle()));
  }

  private static native long nativeGetMultipoint(long handle);
  private static native long nativeGetPolygon(long handle);
  private static native long nativeGetPolyline(long handle);
}
