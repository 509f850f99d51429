package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native map sublayer source, a kind of sublayer source.
 */
public class CoreMapSublayerSource extends CoreSublayerSource {

  public CoreMapSublayerSource() {
  }

  public CoreMapSublayerSource(long id) {
    mHandle = nativeCreateWithId(id);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMapSublayerSource createCoreMapSublayerSourceFromHandle(long handle) {
    CoreMapSublayerSource result = null;
    if (handle != 0) {
      result = new CoreMapSublayerSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSublayerSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getGeodatabaseVersion() {
    byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public long getMapSublayerId() {
    return nativeGetMapSublayerId(getHandle());
  }

  public void setGeodatabaseVersion(String geodatabaseVersion) {
    nativeSetGeodatabaseVersion(getHandle(), geodatabaseVersion);
  }

  private static native long nativeCreateWithId(long id);
  private static native byte[] nativeGetGeodatabaseVersion(long handle);
  private static native long nativeGetMapSublayerId(long handle);
  private static native void nativeSetGeodatabaseVersion(long handle, String geodatabaseVersion);
}
