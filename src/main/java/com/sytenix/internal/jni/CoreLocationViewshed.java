/*
 * Holds a native viewshed handle and forwards every read and write of heading, pitch and location
 * to native calls keyed by that handle. Instances come from the point-based or camera-based
 * constructors, or from the static factory that adopts a handle already made by native code.
 * Object arguments are passed as their handles, with null sent as 0.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native location viewshed, a kind of viewshed.
 */
public class CoreLocationViewshed extends CoreViewshed implements CoreInstanceId {

  /**
   * Leaves the handle as the superclass constructor sets it; the factory uses this and then swaps
   * in the adopted handle.
   */
  public CoreLocationViewshed() {
  }

  public CoreLocationViewshed(CorePoint point, double heading, double pitch, double horizontalAngle, double verticalAngle, double minDistance, double maxDistance) {
    // Angles and distances go to native code unchanged, and a null point is sent as handle 0.
    mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0, heading, pitch, horizontalAngle, verticalAngle, minDistance, maxDistance);
  }

  public CoreLocationViewshed(CoreCamera camera, double minDistance, double maxDistance) {
    mHandle = nativeCreateWithCamera(camera != null ? camera.getHandle() : 0, minDistance, maxDistance);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocationViewshed createCoreLocationViewshedFromHandle(long handle) {
    CoreLocationViewshed result = null;
    if (handle != 0) {
      result = new CoreLocationViewshed();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // The release goes through CoreAnalysis rather than CoreViewshed, so the leftover handle
        // is destroyed at that level of the hierarchy.
        CoreAnalysis.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  public CorePoint getLocation() {
    // Each call hands the handle returned by the native getter to CorePoint's factory; no point is
    // kept on the Java side.
    return CorePoint.createCorePointFromHandle(nativeGetLocation(getHandle()));
  }

  public double getPitch() {
    return nativeGetPitch(getHandle());
  }

  public void setHeading(double heading) {
    nativeSetHeading(getHandle(), heading);
  }

  public void setLocation(CorePoint location) {
    nativeSetLocation(getHandle(), location != null ? location.getHandle() : 0);
  }

  public void setPitch(double pitch) {
    nativeSetPitch(getHandle(), pitch);
  }

  public void updateFromCamera(CoreCamera camera) {
    // A null camera is sent as handle 0, and what the native side does with 0 is decided there.
    nativeUpdateFromCamera(getHandle(), camera != null ? camera.getHandle() : 0);
  }

  private static native long nativeCreateWithCamera(long camera, double minDistance, double maxDistance);
  private static native long nativeCreateWithPoint(long point, double heading, double pitch, double horizontalAngle, double verticalAngle, double minDistance, double maxDistance);
  private static native double nativeGetHeading(long handle);
  private static native long nativeGetLocation(long handle);
  private static native double nativeGetPitch(long handle);
  private static native void nativeSetHeading(long handle, double heading);
  private static native void nativeSetLocation(long handle, long location);
  private static native void nativeSetPitch(long handle, double pitch);
  private static native void nativeUpdateFromCamera(long handle, long camera);
}
