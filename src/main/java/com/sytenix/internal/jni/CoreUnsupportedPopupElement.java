package com.sytenix.internal.jni;

/**
 * Java wrapper over a native unsupported popup element, a kind of popup element.
 */
public class CoreUnsupportedPopupElement extends CorePopupElement {

  public CoreUnsupportedPopupElement() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUnsupportedPopupElement createCoreUnsupportedPopupElementFromHandle(long handle) {
    CoreUnsupportedPopupElement result = null;
    if (handle != 0) {
      result = new CoreUnsupportedPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
