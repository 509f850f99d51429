package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native media popup element, a kind of popup element.
 */
public class CoreMediaPopupElement extends CorePopupElement {

  public CoreMediaPopupElement() {
  }

  public CoreMediaPopupElement(CoreArray media) {
    mHandle = nativeCreateWithMedia(media != null ? media.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMediaPopupElement createCoreMediaPopupElementFromHandle(long handle) {
    CoreMediaPopupElement result = null;
    if (handle != 0) {
      result = new CoreMediaPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreVector getMedia() {
    return CoreVector.createCoreVectorFromHandle(nativeGetMedia(getHandle()));
  }

  public String getTitle() {
    byte[] bytes = nativeGetTitle(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }

  private static native long nativeCreateWithMedia(long media);
  private static native byte[] nativeGetDescription(long handle);
  private static native long nativeGetMedia(long handle);
  private static native byte[] nativeGetTitle(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native void nativeSetTitle(long handle, String title);
}
