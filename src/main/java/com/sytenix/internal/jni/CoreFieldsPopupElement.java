/*
 * Wraps a native fields popup element: the array constructor sends the fields handle (0 for null)
 * to native code, and each accessor passes the inherited handle to one static native method. Text
 * returns as UTF-8 bytes decoded into a String, a null array giving null, while setters send Java
 * strings as they are.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native fields popup element, a kind of popup element.
 */
public class CoreFieldsPopupElement extends CorePopupElement {

  /**
   * Makes no native call; used by the factory below before it adopts a handle.
   */
  public CoreFieldsPopupElement() {
  }

  public CoreFieldsPopupElement(CoreArray fields) {
    mHandle = nativeCreateWithFields(fields != null ? fields.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFieldsPopupElement createCoreFieldsPopupElementFromHandle(long handle) {
    CoreFieldsPopupElement result = null;
    if (handle != 0) {
      result = new CoreFieldsPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released via CorePopupElement.nativeDestroy, as this class declares no destroy method.
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    // Decoding names UTF-8 so the text does not depend on the platform default charset.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreVector getFields() {
    // Fields come back as a CoreVector, while formatted values and labels come back as CoreArray.
    return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
  }

  public CoreArray getFormattedValues() {
    return CoreArray.createFromHandle(nativeGetFormattedValues(getHandle()));
  }

  public CoreArray getLabels() {
    return CoreArray.createFromHandle(nativeGetLabels(getHandle()));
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

  private static native long nativeCreateWithFields(long fields);
  private static native byte[] nativeGetDescription(long handle);
  private static native long nativeGetFields(long handle);
  private static native long nativeGetFormattedValues(long handle);
  private static native long nativeGetLabels(long handle);
  private static native byte[] nativeGetTitle(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native void nativeSetTitle(long handle, String title);
}
