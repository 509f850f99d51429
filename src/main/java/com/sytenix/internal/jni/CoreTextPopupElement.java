package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native text popup element, a kind of popup element.
 */
public class CoreTextPopupElement extends CorePopupElement {

  public CoreTextPopupElement() {
  }

  public CoreTextPopupElement(String text) {
    mHandle = nativeCreateWithText(text);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTextPopupElement createCoreTextPopupElementFromHandle(long handle) {
    CoreTextPopupElement result = null;
    if (handle != 0) {
      result = new CoreTextPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getText() {
    byte[] bytes = nativeGetText(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setText(String text) {
    nativeSetText(getHandle(), text);
  }

  private static native long nativeCreateWithText(String text);
  private static native byte[] nativeGetText(long handle);
  private static native void nativeSetText(long handle, String text);
}
