/*
 * Wraps a native viewshed analysis and forwards every property read or write straight to native
 * code. The angle, distance and outline-visibility properties act on this object's handle. The
 * three colors go through static calls that carry no handle, so they are not tied to any one
 * viewshed.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native viewshed, a kind of analysis.
 */
public class CoreViewshed extends CoreAnalysis {

  public CoreViewshed() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreViewshed createCoreViewshedFromHandle(long handle) {
    CoreViewshed result = null;
    if (handle != 0) {
      result = new CoreViewshed();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreAnalysis.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * No handle is passed, so this reads a color held outside any instance. Each call wraps a new
   * handle from native code.
   */
  public static CoreColor getFrustumOutlineColor() {
    return CoreColor.createFromHandle(nativeGetFrustumOutlineColor());
  }

  public boolean getFrustumOutlineVisible() {
    return nativeGetFrustumOutlineVisible(getHandle());
  }

  /**
   * Nothing is cached on the Java side, so each read returns the current native value.
   */
  public double getHorizontalAngle() {
    return nativeGetHorizontalAngle(getHandle());
  }

  public double getMaxDistance() {
    return nativeGetMaxDistance(getHandle());
  }

  public double getMinDistance() {
    return nativeGetMinDistance(getHandle());
  }

  public static CoreColor getObstructedColor() {
    return CoreColor.createFromHandle(nativeGetObstructedColor());
  }

  public double getVerticalAngle() {
    return nativeGetVerticalAngle(getHandle());
  }

  public static CoreColor getVisibleColor() {
    return CoreColor.createFromHandle(nativeGetVisibleColor());
  }

  /**
   * A null color is sent as handle 0, and native code decides what that means.
   */
  public static void setFrustumOutlineColor(CoreColor color) {
    nativeSetFrustumOutlineColor(color != null ? color.getHandle() : 0);
  }

  public void setFrustumOutlineVisible(boolean frustumOutlineVisible) {
    nativeSetFrustumOutlineVisible(getHandle(), frustumOutlineVisible);
  }

  /**
   * The value goes to native code unchanged, with no range check in Java.
   */
  public void setHorizontalAngle(double horizontalAngle) {
    nativeSetHorizontalAngle(getHandle(), horizontalAngle);
  }

  /**
   * Java does not check this against the minimum distance; any ordering rule is left to native
   * code.
   */
  public void setMaxDistance(double maxDistance) {
    nativeSetMaxDistance(getHandle(), maxDistance);
  }

  /**
   * Java does not check this against the maximum distance either.
   */
  public void setMinDistance(double minDistance) {
    nativeSetMinDistance(getHandle(), minDistance);
  }

  /**
   * This is static like the other color setters, so it changes a value shared beyond this
   * instance. Null is passed as 0.
   */
  public static void setObstructedColor(CoreColor color) {
    nativeSetObstructedColor(color != null ? color.getHandle() : 0);
  }

  public void setVerticalAngle(double verticalAngle) {
    nativeSetVerticalAngle(getHandle(), verticalAngle);
  }

  public static void setVisibleColor(CoreColor color) {
    nativeSetVisibleColor(color != null ? color.getHandle() : 0);
  }

  /**
   * The natives that take no handle back the static color members; every other native takes the
   * instance handle first.
   */
  private static native long nativeGetFrustumOutlineColor();
  private static native boolean nativeGetFrustumOutlineVisible(long handle);
  private static native double nativeGetHorizontalAngle(long handle);
  private static native double nativeGetMaxDistance(long handle);
  private static native double nativeGetMinDistance(long handle);
  private static native long nativeGetObstructedColor();
  private static native double nativeGetVerticalAngle(long handle);
  private static native long nativeGetVisibleColor();
  private static native void nativeSetFrustumOutlineColor(long color);
  private static native void nativeSetFrustumOutlineVisible(long handle, boolean frustumOutlineVisible);
  private static native void nativeSetHorizontalAngle(long handle, double horizontalAngle);
  private static native void nativeSetMaxDistance(long handle, double maxDistance);
  private static native void nativeSetMinDistance(long handle, double minDistance);
  private static native void nativeSetObstructedColor(long color);
  private static native void nativeSetVerticalAngle(long handle, double verticalAngle);
  private static native void nativeSetVisibleColor(long color);
}
