/*
 * Exposes a native KML ground overlay to Java: each accessor passes the object's handle to a
 * static native method and converts the result, wrapping returned handles in wrapper objects and
 * mapping the altitude mode through its integer value. Instances come from the geometry-and-icon
 * constructor or from adopting an existing handle through the factory. The no-argument constructor
 * adds no allocation of its own and is what the handle-adopting factory uses.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native kml ground overlay, a kind of kml node.
 */
public class CoreKMLGroundOverlay extends CoreKMLNode implements CoreInstanceId {

  public CoreKMLGroundOverlay() {
  }

  public CoreKMLGroundOverlay(CoreGeometry geometry, CoreKMLIcon kmlIcon) {
    // A null geometry or icon is sent as handle zero instead of being dereferenced, so a null
    // argument raises no NullPointerException in Java.
    mHandle = nativeCreateWithGeometry(geometry != null ? geometry.getHandle() : 0, kmlIcon != null ? kmlIcon.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreKMLGroundOverlay createCoreKMLGroundOverlayFromHandle(long handle) {
    CoreKMLGroundOverlay result = null;
    if (handle != 0) {
      result = new CoreKMLGroundOverlay();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreKMLNode.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public double getAltitude() {
    return nativeGetAltitude(getHandle());
  }

  public CoreKMLAltitudeMode getAltitudeMode() {
    // The native integer is mapped back to the enum through fromValue, mirroring the getValue
    // conversion in setAltitudeMode.
    return CoreKMLAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
  }

  public CoreColor getColor() {
    // The returned native handle is wrapped through CoreColor's factory on each call rather than
    // cached, so every call asks native code again.
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public int getDrawOrder() {
    return nativeGetDrawOrder(getHandle());
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  public CoreKMLIcon getIcon() {
    return CoreKMLIcon.createCoreKMLIconFromHandle(nativeGetIcon(getHandle()));
  }

  public double getRotation() {
    return nativeGetRotation(getHandle());
  }

  public void setAltitude(double altitude) {
    nativeSetAltitude(getHandle(), altitude);
  }

  public void setAltitudeMode(CoreKMLAltitudeMode altitudeMode) {
    // A null mode throws NullPointerException from getValue before any native call; unlike the
    // object setters, there is no fallback to zero.
    nativeSetAltitudeMode(getHandle(), altitudeMode.getValue());
  }

  public void setColor(CoreColor color) {
    // Null is sent as handle zero; setGeometry and setIcon below follow the same rule.
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public void setDrawOrder(int drawOrder) {
    nativeSetDrawOrder(getHandle(), drawOrder);
  }

  public void setGeometry(CoreGeometry geometry) {
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  public void setIcon(CoreKMLIcon icon) {
    nativeSetIcon(getHandle(), icon != null ? icon.getHandle() : 0);
  }

  public void setRotation(double rotation) {
    nativeSetRotation(getHandle(), rotation);
  }

  /**
   * Every accessor below takes the overlay's handle first. Object arguments and results cross as
   * raw long handles, and enums cross as int.
   */
  private static native long nativeCreateWithGeometry(long geometry, long kmlIcon);
  private static native double nativeGetAltitude(long handle);
  private static native int nativeGetAltitudeMode(long handle);
  private static native long nativeGetColor(long handle);
  private static native int nativeGetDrawOrder(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native long nativeGetIcon(long handle);
  private static native double nativeGetRotation(long handle);
  private static native void nativeSetAltitude(long handle, double altitude);
  private static native void nativeSetAltitudeMode(long handle, int altitudeMode);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetDrawOrder(long handle, int drawOrder);
  private static native void nativeSetGeometry(long handle, long geometry);
  private static native void nativeSetIcon(long handle, long icon);
  private static native void nativeSetRotation(long handle, double rotation);
}
