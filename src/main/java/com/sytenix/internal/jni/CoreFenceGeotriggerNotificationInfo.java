package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native fence geotrigger notification info, a kind of geotrigger notification
 * info.
 */
public class CoreFenceGeotriggerNotificationInfo extends CoreGeotriggerNotificationInfo {

  public CoreFenceGeotriggerNotificationInfo() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFenceGeotriggerNotificationInfo createCoreFenceGeotriggerNotificationInfoFromHandle(long handle) {
    CoreFenceGeotriggerNotificationInfo result = null;
    if (handle != 0) {
      result = new CoreFenceGeotriggerNotificationInfo();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeotriggerNotificationInfo.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreElement getFenceGeoElement() {
    return CoreElement.createCoreElementFromHandle(nativeGetFenceGeoElement(getHandle()));
  }

  public CoreGeometry getFenceGeometry() {
    return CoreGeometry.createFromHandle(nativeGetFenceGeometry(getHandle()));
  }

  public String getFenceId() {
    byte[] bytes = nativeGetFenceId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreFenceNotificationType getFenceNotificationType() {
    return CoreFenceNotificationType.fromValue(nativeGetFenceNotificationType(getHandle()));
  }

  private static native long nativeGetFenceGeoElement(long handle);
  private static native long nativeGetFenceGeometry(long handle);
  private static native byte[] nativeGetFenceId(long handle);
  private static native int nativeGetFenceNotificationType(long handle);
}
