/*
 * Wraps a native popup element tied to a relationship id. The id is fixed when the element is
 * created and is only read back afterwards, while title, description and display count have
 * getters and setters that pass straight through to native code. Text comes back from native code
 * as UTF-8 bytes and is decoded here.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native relationship popup element, a kind of popup element.
 */
public class CoreRelationshipPopupElement extends CorePopupElement {

  public CoreRelationshipPopupElement() {
  }

  public CoreRelationshipPopupElement(long relationshipId) {
    // The relationship id is given only here; this class has no setter for it.
    mHandle = nativeCreateWithRelationshipId(relationshipId);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRelationshipPopupElement createCoreRelationshipPopupElementFromHandle(long handle) {
    CoreRelationshipPopupElement result = null;
    if (handle != 0) {
      result = new CoreRelationshipPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDescription() {
    // A null byte array from native code becomes a null string; any other array is decoded as
    // UTF-8.
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public int getDisplayCount() {
    // The count is passed through unchanged, with no range check on the Java side; setDisplayCount
    // likewise forwards any int.
    return nativeGetDisplayCount(getHandle());
  }

  public CoreArray getOrderByFields() {
    // The order-by fields can only be read here; this class has no setter for them, and the native
    // result is wrapped by CoreArray.createFromHandle.
    return CoreArray.createFromHandle(nativeGetOrderByFields(getHandle()));
  }

  public long getRelationshipId() {
    return nativeGetRelationshipId(getHandle());
  }

  public String getTitle() {
    byte[] bytes = nativeGetTitle(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setDescription(String description) {
    // Setters send Java strings directly, while the getters receive bytes and decode them.
    nativeSetDescription(getHandle(), description);
  }

  public void setDisplayCount(int displayCount) {
    nativeSetDisplayCount(getHandle(), displayCount);
  }

  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }

  private static native long nativeCreateWithRelationshipId(long relationshipId);
  private static native byte[] nativeGetDescription(long handle);
  private static native int nativeGetDisplayCount(long handle);
  private static native long nativeGetOrderByFields(long handle);
  private static native long nativeGetRelationshipId(long handle);
  private static native byte[] nativeGetTitle(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native void nativeSetDisplayCount(long handle, int displayCount);
  private static native void nativeSetTitle(long handle, String title);
}
