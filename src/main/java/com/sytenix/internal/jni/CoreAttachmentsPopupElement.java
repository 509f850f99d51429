/*
 * Wraps a native popup element that shows attachments. Java reads and writes its title,
 * description and display type through static native calls keyed by the handle, and starts an
 * asynchronous fetch whose task, like the attachment array, comes back as a new wrapper over a
 * native handle.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native attachments popup element, a kind of popup element.
 */
public class CoreAttachmentsPopupElement extends CorePopupElement {

  public CoreAttachmentsPopupElement() {
  }

  public CoreAttachmentsPopupElement(CorePopupAttachmentsDisplayType popupAttachmentsDisplayType) {
    // A null display type throws NullPointerException here, since getValue is called on it before
    // the native call.
    mHandle = nativeCreateWithPopupAttachmentsDisplayType(popupAttachmentsDisplayType.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreAttachmentsPopupElement createCoreAttachmentsPopupElementFromHandle(long handle) {
    CoreAttachmentsPopupElement result = null;
    if (handle != 0) {
      result = new CoreAttachmentsPopupElement();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CorePopupElement.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreTask fetchAttachmentsAsync() {
    // Returns at once with a task wrapper; the attachment list from getAttachments is a separate
    // native query.
    return CoreTask.createCoreTaskFromHandle(nativeFetchAttachmentsAsync(getHandle()));
  }

  public CoreArray getAttachments() {
    return CoreArray.createFromHandle(nativeGetAttachments(getHandle()));
  }

  public String getDescription() {
    // Native strings arrive as UTF-8 bytes and a null array gives a null String, while the setters
    // hand the Java String to native code directly.
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CorePopupAttachmentsDisplayType getDisplayType() {
    return CorePopupAttachmentsDisplayType.fromValue(nativeGetDisplayType(getHandle()));
  }

  public String getTitle() {
    byte[] bytes = nativeGetTitle(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  public void setDisplayType(CorePopupAttachmentsDisplayType displayType) {
    // As in the constructor, a null display type throws before anything reaches native code.
    nativeSetDisplayType(getHandle(), displayType.getValue());
  }

  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }

  private static native long nativeCreateWithPopupAttachmentsDisplayType(int popupAttachmentsDisplayType);
  private static native long nativeFetchAttachmentsAsync(long handle);
  private static native long nativeGetAttachments(long handle);
  private static native byte[] nativeGetDescription(long handle);
  private static native int nativeGetDisplayType(long handle);
  private static native byte[] nativeGetTitle(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native void nativeSetDisplayType(long handle, int displayType);
  private static native void nativeSetTitle(long handle, String title);
}
