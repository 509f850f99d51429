package com.sytenix.internal.jni;

/**
 * Java wrapper over a native map service layer id info, a kind of id info.
 */
public class CoreMapServiceLayerIdInfo extends CoreIdInfo {

  public CoreMapServiceLayerIdInfo() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMapServiceLayerIdInfo createCoreMapServiceLayerIdInfoFromHandle(long handle) {
    CoreMapServiceLayerIdInfo result = null;
    if (handle != 0) {
      result = new CoreMapServiceLayerIdInfo();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreIdInfo.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public boolean getDefaultVisibility() {
    return nativeGetDefaultVisibility(getHandle());
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public long getParentLayerId() {
    return nativeGetParentLayerId(getHandle());
  }

  public CoreArcGISMapServiceSublayerType getServiceType() {
    return CoreArcGISMapServiceSublayerType.fromValue(nativeGetServiceType(getHandle()));
  }

  public CoreArray getSublayerIds() {
    return CoreArray.createFromHandle(nativeGetSublayerIds(getHandle()));
  }

  private static native boolean nativeGetDefaultVisibility(long handle);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native long nativeGetParentLayerId(long handle);
  private static native int nativeGetServiceType(long handle);
  private static native long nativeGetSublayerIds(long handle);
}
