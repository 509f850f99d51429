package com.sytenix.internal.jni;

/**
 * Java wrapper over a native feature service layer id info, a kind of id info.
 */
public class CoreFeatureServiceLayerIdInfo extends CoreIdInfo {

  public CoreFeatureServiceLayerIdInfo() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFeatureServiceLayerIdInfo createCoreFeatureServiceLayerIdInfoFromHandle(long handle) {
    CoreFeatureServiceLayerIdInfo result = null;
    if (handle != 0) {
      result = new CoreFeatureServiceLayerIdInfo();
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

  public CoreGeometryType getGeometryType() {
    return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public CoreArcGISFeatureLayerInfoServiceType getServiceType() {
    return CoreArcGISFeatureLayerInfoServiceType.fromValue(nativeGetServiceType(getHandle()));
  }

  private static native boolean nativeGetDefaultVisibility(long handle);
  private static native int nativeGetGeometryType(long handle);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native int nativeGetServiceType(long handle);
}
