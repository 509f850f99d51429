/*
 * Gives Java access to a native point builder. The constructors create the native object from an
 * existing point or from a spatial reference. Every getter and setter, and each normalize and
 * offset call, passes the handle to one static native method. The X, Y, Z and M values live only
 * on the native side; the wrapper stores none of them.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native point builder, a kind of geometry builder.
 */
public class CorePointBuilder extends CoreGeometryBuilder {

  /**
   * Leaves the handle unset; the handle factory builds through this constructor before adopting a
   * native handle.
   */
  public CorePointBuilder() {
  }

  public CorePointBuilder(CorePoint point) {
    // A null point is sent as a zero handle to the native constructor.
    mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0);
  }

  public CorePointBuilder(CoreSpatialReference spatialReference) {
    // A null spatial reference is likewise sent as a zero handle.
    mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePointBuilder createCorePointBuilderFromHandle(long handle) {
    CorePointBuilder result = null;
    if (handle != 0) {
      result = new CorePointBuilder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(result.mHandle);
      }
      // From here the builder owns the given handle, and the caller must not release it
      // separately.
      result.mHandle = handle;
    }
    return result;
  }

  public double getM() {
    return nativeGetM(getHandle());
  }

  public double getX() {
    return nativeGetX(getHandle());
  }

  public double getY() {
    return nativeGetY(getHandle());
  }

  public double getZ() {
    return nativeGetZ(getHandle());
  }

  public void normalize() {
    nativeNormalize(getHandle());
  }

  public void normalizeToEnvelope(CoreEnvelope envelope) {
    // A null envelope is passed as a zero handle; the normalization itself is done natively.
    nativeNormalizeToEnvelope(getHandle(), envelope != null ? envelope.getHandle() : 0);
  }

  public void normalizeToPointClosestTo(CorePoint point) {
    // A null point is passed as a zero handle.
    nativeNormalizeToPointClosestTo(getHandle(), point != null ? point.getHandle() : 0);
  }

  public void offsetBy(double dx, double dy) {
    // Both offsets go to native code in one call, unchanged.
    nativeOffsetBy(getHandle(), dx, dy);
  }

  public void setM(double m) {
    nativeSetM(getHandle(), m);
  }

  public void setX(double x) {
    nativeSetX(getHandle(), x);
  }

  public void setXY(double x, double y) {
    // Sets both coordinates in one native call instead of two separate setter calls.
    nativeSetXY(getHandle(), x, y);
  }

  public void setY(double y) {
    nativeSetY(getHandle(), y);
  }

  public void setZ(double z) {
    nativeSetZ(getHandle(), z);
  }

  /**
   * The two create methods return a new handle; all the others take the builder handle as their
   * first argument.
   */
  private static native long nativeCreateWithPoint(long point);
  private static native long nativeCreateWithSpatialReference(long spatialReference);
  private static native double nativeGetM(long handle);
  private static native double nativeGetX(long handle);
  private static native double nativeGetY(long handle);
  private static native double nativeGetZ(long handle);
  private static native void nativeNormalize(long handle);
  private static native void nativeNormalizeToEnvelope(long handle, long envelope);
  private static native void nativeNormalizeToPointClosestTo(long handle, long point);
  private static native void nativeOffsetBy(long handle, double dx, double dy);
  private static native void nativeSetM(long handle, double m);
  private static native void nativeSetX(long handle, double x);
  private static native void nativeSetXY(long handle, double x, double y);
  private static native void nativeSetY(long handle, double y);
  private static native void nativeSetZ(long handle, double z);
}
