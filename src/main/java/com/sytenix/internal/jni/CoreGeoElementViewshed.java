/*
 * Wraps a native viewshed attached to an element: the element constructor sends the element handle
 * and six numbers to native code and keeps the returned handle, and each accessor forwards that
 * handle to one static native method. The element is read-only here; heading, pitch and the X, Y
 * and Z offsets can be read and set.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geo element viewshed, a kind of viewshed.
 */
public class CoreGeoElementViewshed extends CoreViewshed implements CoreInstanceId {

  /**
   * Makes no native call; the factory below uses it before adopting a handle.
   */
  public CoreGeoElementViewshed() {
  }

  public CoreGeoElementViewshed(CoreElement element, double horizontalAngle, double verticalAngle, double takeUnless, double takeUnless2, double headingOffset, double pitchOffset) {
    // The six doubles are sent unchanged and in parameter order after the element's handle, which
    // is 0 for a null element; no range checks happen here.
    mHandle = nativeCreateWithElement(element != null ? element.getHandle() : 0, horizontalAngle, verticalAngle, takeUnless, takeUnless2, headingOffset, pitchOffset);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoElementViewshed createCoreGeoElementViewshedFromHandle(long handle) {
    CoreGeoElementViewshed result = null;
    if (handle != 0) {
      result = new CoreGeoElementViewshed();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released via CoreAnalysis.nativeDestroy rather than a method of the direct parent
        // CoreViewshed.
        CoreAnalysis.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreElement getGeoElement() {
    return CoreElement.createCoreElementFromHandle(nativeGetGeoElement(getHandle()));
  }

  /**
   * The horizontal and vertical angles and the takeUnless values given to the constructor have no
   * getter or setter in this class; only heading, pitch and offsets do.
   */
  public double getHeadingOffset() {
    return nativeGetHeadingOffset(getHandle());
  }

  public double getOffsetX() {
    return nativeGetOffsetX(getHandle());
  }

  public double getOffsetY() {
    return nativeGetOffsetY(getHandle());
  }

  public double getOffsetZ() {
    return nativeGetOffsetZ(getHandle());
  }

  public double getPitchOffset() {
    return nativeGetPitchOffset(getHandle());
  }

  public void setHeadingOffset(double headingOffset) {
    // Writes straight to the native object; nothing is cached in Java, so getHeadingOffset then
    // reads the native value.
    nativeSetHeadingOffset(getHandle(), headingOffset);
  }

  public void setOffsetX(double offsetX) {
    nativeSetOffsetX(getHandle(), offsetX);
  }

  public void setOffsetY(double offsetY) {
    nativeSetOffsetY(getHandle(), offsetY);
  }

  public void setOffsetZ(double offsetZ) {
    nativeSetOffsetZ(getHandle(), offsetZ);
  }

  public void setPitchOffset(double pitchOffset) {
    nativeSetPitchOffset(getHandle(), pitchOffset);
  }

  private static native long nativeCreateWithElement(long element, double horizontalAngle, double verticalAngle, double takeUnless, double takeUnless2, double headingOffset, double pitchOffset);
  private static native long nativeGetGeoElement(long handle);
  private static native double nativeGetHeadingOffset(long handle);
  private static native double nativeGetOffsetX(long handle);
  private static native double nativeGetOffsetY(long handle);
  private static native double nativeGetOffsetZ(long handle);
  private static native double nativeGetPitchOffset(long handle);
  private static native void nativeSetHeadingOffset(long handle, double headingOffset);
  private static native void nativeSetOffsetX(long handle, double offsetX);
  private static native void nativeSetOffsetY(long handle, double offsetY);
  private static native void nativeSetOffsetZ(long handle, double offsetZ);
  private static native void nativeSetPitchOffset(long handle, double pitchOffset);
}
