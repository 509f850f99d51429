/*
 * Wraps a native line of sight between an observer element and a target element, each carrying X,
 * Y and Z offsets. The element constructor passes both element handles to native code and keeps
 * the handle it returns; every getter and setter then forwards that handle to one static native
 * method. Both elements can only be read here, while all six offsets can be read and set.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geo element line of sight, a kind of line of sight.
 */
public class CoreGeoElementLineOfSight extends CoreLineOfSight implements CoreInstanceId {

  /**
   * Makes no native call; the factory below relies on it before adopting a handle.
   */
  public CoreGeoElementLineOfSight() {
  }

  public CoreGeoElementLineOfSight(CoreElement element, CoreElement element2) {
    // Null elements are not rejected in Java; each is sent as handle 0 and native code decides
    // what follows.
    mHandle = nativeCreateWithElement(element != null ? element.getHandle() : 0, element2 != null ? element2.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoElementLineOfSight createCoreGeoElementLineOfSightFromHandle(long handle) {
    CoreGeoElementLineOfSight result = null;
    if (handle != 0) {
      result = new CoreGeoElementLineOfSight();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released via CoreAnalysis.nativeDestroy rather than a method of the direct parent
        // CoreLineOfSight.
        CoreAnalysis.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreElement getObserverGeoElement() {
    // The observer is read back from native code on each call and wrapped by
    // CoreElement.createCoreElementFromHandle.
    return CoreElement.createCoreElementFromHandle(nativeGetObserverGeoElement(getHandle()));
  }

  public double getObserverOffsetX() {
    // Offsets pass through as plain doubles, with no range check or unit conversion on the Java
    // side.
    return nativeGetObserverOffsetX(getHandle());
  }

  public double getObserverOffsetY() {
    return nativeGetObserverOffsetY(getHandle());
  }

  public double getObserverOffsetZ() {
    return nativeGetObserverOffsetZ(getHandle());
  }

  public CoreElement getTargetGeoElement() {
    return CoreElement.createCoreElementFromHandle(nativeGetTargetGeoElement(getHandle()));
  }

  public double getTargetOffsetX() {
    return nativeGetTargetOffsetX(getHandle());
  }

  public double getTargetOffsetY() {
    return nativeGetTargetOffsetY(getHandle());
  }

  public double getTargetOffsetZ() {
    return nativeGetTargetOffsetZ(getHandle());
  }

  public void setObserverOffsetX(double observerOffsetX) {
    // Each setter writes to the native object at once and nothing is cached in Java, so the
    // matching getter returns what native code now holds.
    nativeSetObserverOffsetX(getHandle(), observerOffsetX);
  }

  public void setObserverOffsetY(double observerOffsetY) {
    nativeSetObserverOffsetY(getHandle(), observerOffsetY);
  }

  public void setObserverOffsetZ(double observerOffsetZ) {
    nativeSetObserverOffsetZ(getHandle(), observerOffsetZ);
  }

  public void setTargetOffsetX(double targetOffsetX) {
    nativeSetTargetOffsetX(getHandle(), targetOffsetX);
  }

  public void setTargetOffsetY(double targetOffsetY) {
    nativeSetTargetOffsetY(getHandle(), targetOffsetY);
  }

  public void setTargetOffsetZ(double targetOffsetZ) {
    nativeSetTargetOffsetZ(getHandle(), targetOffsetZ);
  }

  private static native long nativeCreateWithElement(long element, long element2);
  private static native long nativeGetObserverGeoElement(long handle);
  private static native double nativeGetObserverOffsetX(long handle);
  private static native double nativeGetObserverOffsetY(long handle);
  private static native double nativeGetObserverOffsetZ(long handle);
  private static native long nativeGetTargetGeoElement(long handle);
  private static native double nativeGetTargetOffsetX(long handle);
  private static native double nativeGetTargetOffsetY(long handle);
  private static native double nativeGetTargetOffsetZ(long handle);
  private static native void nativeSetObserverOffsetX(long handle, double observerOffsetX);
  private static native void nativeSetObserverOffsetY(long handle, double observerOffsetY);
  private static native void nativeSetObserverOffsetZ(long handle, double observerOffsetZ);
  private static native void nativeSetTargetOffsetX(long handle, double targetOffsetX);
  private static native void nativeSetTargetOffsetY(long handle, double targetOffsetY);
  private static native void nativeSetTargetOffsetZ(long handle, double targetOffsetZ);
}
