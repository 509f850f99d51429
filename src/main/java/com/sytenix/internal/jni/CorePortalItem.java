package com.sytenix.internal.jni;

/**
 * Java wrapper over a native portal item, a kind of item.
 */
public class CorePortalItem extends CoreItem {

  public CorePortalItem() {
  }

  public CorePortalItem(String z, CorePortal portal) {
    mHandle = nativeCreateWithZ(z, portal != null ? portal.getHandle() : 0);
  }

  public CorePortalItem(CorePortal portal, String itemId) {
    mHandle = nativeCreateWithPortal(portal != null ? portal.getHandle() : 0, itemId);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePortalItem createCorePortalItemFromHandle(long handle) {
    CorePortalItem result = null;
    if (handle != 0) {
      result = new CorePortalItem();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreItem.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithPortal(long portal, String itemId);
  private static native long nativeCreateWithZ(String z, long portal);
}
