/*
 * Exposes a native KML icon style to Java by passing its handle to static native accessors for
 * heading, hot spot, icon and scale, and wrapping any returned handle in the matching wrapper
 * class. A style is built from an icon and a scale, or it is adopted from an existing handle
 * through the factory, which releases through CoreKMLColorStyle.nativeDestroy.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml icon style, a kind of kml color style.
 */
public class CoreKMLIconStyle extends CoreKMLColorStyle {

  public CoreKMLIconStyle() {
  }

  public CoreKMLIconStyle(CoreKMLIcon kmlIcon, double scale) {
    // A null icon becomes handle zero, so the scale is still passed and no NullPointerException
    // arises in Java.
    mHandle = nativeCreateWithKmlIcon(kmlIcon != null ? kmlIcon.getHandle() : 0, scale);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLIconStyle createCoreKMLIconStyleFromHandle(long handle) {
    CoreKMLIconStyle result = null;
    if (handle != 0) {
      result = new CoreKMLIconStyle();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLColorStyle.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  public CoreKMLImageCoordinate getHotSpot() {
    // The hot spot is read as a handle and wrapped through the image-coordinate factory on every
    // call; it is not cached.
    return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetHotSpot(getHandle()));
  }

  public CoreKMLIcon getIcon() {
    return CoreKMLIcon.createCoreKMLIconFromHandle(nativeGetIcon(getHandle()));
  }

  public double getScale() {
    return nativeGetScale(getHandle());
  }

  public void setHeading(double heading) {
    nativeSetHeading(getHandle(), heading);
  }

  public void setHotSpot(CoreKMLImageCoordinate hotSpot) {
    // Null is sent as handle zero; setIcon follows the same rule.
    nativeSetHotSpot(getHandle(), hotSpot != null ? hotSpot.getHandle() : 0);
  }

  public void setIcon(CoreKMLIcon icon) {
    nativeSetIcon(getHandle(), icon != null ? icon.getHandle() : 0);
  }

  public void setScale(double scale) {
    nativeSetScale(getHandle(), scale);
  }

  private static native long nativeCreateWithKmlIcon(long kmlIcon, double scale);
  private static native double nativeGetHeading(long handle);
  private static native long nativeGetHotSpot(long handle);
  private static native long nativeGetIcon(long handle);
  private static native double nativeGetScale(long handle);
  private static native void nativeSetHeading(long handle, double heading);
  private static native void nativeSetHotSpot(long handle, long hotSpot);
  private static native void nativeSetIcon(long handle, long icon);
  private static native void nativeSetScale(long handle, double scale);
}
