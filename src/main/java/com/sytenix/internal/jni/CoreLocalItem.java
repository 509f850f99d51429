/*
 * Wraps a native local item whose getters turn strings, which native code returns as UTF-8 byte
 * arrays, back into Java strings, while the setters hand Java strings straight to native code. The
 * item type is kept natively as an int and mapped through CoreLocalItemType.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native local item, a kind of item.
 */
public class CoreLocalItem extends CoreItem implements CoreInstanceId {

  public CoreLocalItem() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocalItem createCoreLocalItemFromHandle(long handle) {
    CoreLocalItem result = null;
    if (handle != 0) {
      result = new CoreLocalItem();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreItem.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getOriginalPortalItemId() {
    // A null array from native code stays null rather than becoming an empty string; otherwise the
    // bytes are decoded as UTF-8.
    byte[] bytes = nativeGetOriginalPortalItemId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getPath() {
    byte[] bytes = nativeGetPath(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * Decoded the same way as the other string getters; this value has no setter here.
   */
  public String getPortalURL() {
    byte[] bytes = nativeGetPortalURL(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreLocalItemType getType() {
    return CoreLocalItemType.fromValue(nativeGetType(getHandle()));
  }

  public void setOriginalPortalItemId(String originalPortalItemId) {
    nativeSetOriginalPortalItemId(getHandle(), originalPortalItemId);
  }

  public void setPath(String path) {
    nativeSetPath(getHandle(), path);
  }

  public void setType(CoreLocalItemType type) {
    // The type must not be null, because its int value is read before the native call; a null
    // argument throws NullPointerException.
    nativeSetType(getHandle(), type.getValue());
  }

  private static native byte[] nativeGetOriginalPortalItemId(long handle);
  private static native byte[] nativeGetPath(long handle);
  private static native byte[] nativeGetPortalURL(long handle);
  private static native int nativeGetType(long handle);
  private static native void nativeSetOriginalPortalItemId(long handle, String originalPortalItemId);
  private static native void nativeSetPath(long handle, String path);
  private static native void nativeSetType(long handle, int type);
}
