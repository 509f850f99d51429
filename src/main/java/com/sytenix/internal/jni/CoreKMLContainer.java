package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml container, a kind of kml node.
 */
public class CoreKMLContainer extends CoreKMLNode {

  public CoreKMLContainer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLContainer createCoreKMLContainerFromHandle(long handle) {
    CoreKMLContainer result = null;
    if (handle != 0) {
      result = new CoreKMLContainer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLNode.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getChildNodes() {
    return CoreVector.createCoreVectorFromHandle(nativeGetChildNodes(getHandle()));
  }

  public boolean getIsOpen() {
    return nativeGetIsOpen(getHandle());
  }

  public boolean getIsPartiallyVisible() {
    return nativeGetIsPartiallyVisible(getHandle());
  }

  public CoreKMLListItemType getListItemType() {
    return CoreKMLListItemType.fromValue(nativeGetListItemType(getHandle()));
  }

  public void setIsOpen(boolean isOpen) {
    nativeSetIsOpen(getHandle(), isOpen);
  }

  public void setListItemType(CoreKMLListItemType listItemType) {
    nativeSetListItemType(getHandle(), listItemType.getValue());
  }

  private static native long nativeGetChildNodes(long handle);
  private static native boolean nativeGetIsOpen(long handle);
  private static native boolean nativeGetIsPartiallyVisible(long handle);
  private static native int nativeGetListItemType(long handle);
  private static native void nativeSetIsOpen(long handle, boolean isOpen);
  private static native void nativeSetListItemType(long handle, int listItemType);
}
