package com.sytenix.internal.jni;

/**
 * Java wrapper over a native scale range display filter, a kind of display filter.
 */
public class CoreScaleRangeDisplayFilter extends CoreDisplayFilter implements CoreInstanceId {

  public CoreScaleRangeDisplayFilter() {
  }

  public CoreScaleRangeDisplayFilter(String name, String whereClause, double minScale, double maxScale) {
    mHandle = nativeCreateWithName(name, whereClause, minScale, maxScale);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreScaleRangeDisplayFilter createCoreScaleRangeDisplayFilterFromHandle(long handle) {
    CoreScaleRangeDisplayFilter result = null;
    if (handle != 0) {
      result = new CoreScaleRangeDisplayFilter();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreDisplayFilter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getHandle(), maxScale);
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(), minScale);
  }

  private static native long nativeCreateWithName(String name, String whereClause, double minScale, double maxScale);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native void nativeSetMaxScale(long handle, double maxScale);
  private static native void nativeSetMinScale(long handle, double minScale);
}
