/*
 * Adds image-service behaviour to the raster wrapper it extends: creation from a URL string, plus
 * reading and writing the native raster's mosaic rule and rendering rule, and reading its service
 * info and URL. Handle storage and disposal are inherited, and every method here goes through
 * getHandle.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreImageServiceRaster extends CoreRaster implements CoreRemoteResource {

  private CoreImageServiceRaster() {
  }

  public CoreImageServiceRaster(String url) {
    mHandle = nativeCreateWithURL(url);
  }

  /**
   * Returns null for 0. If the superclass constructor left a handle in mHandle, it is destroyed
   * with CoreRaster.nativeDestroy before the given handle replaces it.
   */
  public static CoreImageServiceRaster createCoreImageServiceRasterFromHandle(long handle) {
    CoreImageServiceRaster returnValue = null;
    if (handle != 0) {
      returnValue = new CoreImageServiceRaster();

      if (returnValue.mHandle != 0) {
        CoreRaster.nativeDestroy(returnValue.mHandle);
      }

      returnValue.mHandle = handle;
    }

    return returnValue;
  }

  private static native long nativeCreateWithURL(String url);

  private static native long nativeGetMosaicRule(long handle);

  private static native long nativeGetRenderingRule(long handle);

  private static native long nativeGetServiceInfo(long handle);

  private static native byte[] nativeGetURL(long handle);

  private static native void nativeSetMosaicRule(long handle, long mosaicRule);

  private static native void nativeSetRenderingRule(long handle, long renderingRule);

  public CoreMosaicRule getMosaicRule() {
    return CoreMosaicRule.createCoreMosaicRuleFromHandle(nativeGetMosaicRule(this.getHandle()));
  }

  public CoreRenderingRule getRenderingRule() {
    return CoreRenderingRule.createCoreRenderingRuleFromHandle(nativeGetRenderingRule(this.getHandle()));
  }

  public CoreArcGISImageServiceInfo getServiceInfo() {
    return CoreArcGISImageServiceInfo.createCoreArcGISImageServiceInfoFromHandle(nativeGetServiceInfo(this.getHandle()));
  }

  /**
   * Decoded from UTF-8; null bytes give null.
   */
  public String getURL() {
    String returnValue = null;
    byte[] bytes = nativeGetURL(this.getHandle());
    if (bytes != null) {
      returnValue = new String(bytes, StandardCharsets.UTF_8);
    }

    return returnValue;
  }

  /**
   * A null rule is sent as handle 0; setRenderingRule maps null the same way.
   */
  public void setMosaicRule(CoreMosaicRule mosaicRule) {
    nativeSetMosaicRule(this.getHandle(), (mosaicRule != null ? mosaicRule.getHandle() : 0));
  }

  public void setRenderingRule(CoreRenderingRule renderingRule) {
    nativeSetRenderingRule(this.getHandle(), (renderingRule != null ? renderingRule.getHandle() : 0));
  }
}
