package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native mobile basemap layer, a kind of layer.
 */
public class CoreMobileBasemapLayer extends CoreLayer implements CoreInstanceId {

  public CoreMobileBasemapLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMobileBasemapLayer createCoreMobileBasemapLayerFromHandle(long handle) {
    CoreMobileBasemapLayer result = null;
    if (handle != 0) {
      result = new CoreMobileBasemapLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getPath() {
    byte[] bytes = nativeGetPath(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getSublayerIds() {
    return CoreArray.createFromHandle(nativeGetSublayerIds(getHandle()));
  }

  private static native byte[] nativeGetPath(long handle);
  private static native long nativeGetSublayerIds(long handle);
}
