package com.sytenix.internal.jni;

/**
 * Java wrapper over a native cubic bezier segment, a kind of segment.
 */
public class CoreCubicBezierSegment extends CoreSegment {

  public CoreCubicBezierSegment() {
  }

  public CoreCubicBezierSegment(CorePoint point, CorePoint point2, CorePoint point3, CorePoint point4, CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0, point2 != null ? point2.getHandle() : 0, point3 != null ? point3.getHandle() : 0, point4 != null ? point4.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreCubicBezierSegment createCoreCubicBezierSegmentFromHandle(long handle) {
    CoreCubicBezierSegment result = null;
    if (handle != 0) {
      result = new CoreCubicBezierSegment();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSegment.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CorePoint getControlPoint1() {
    return CorePoint.createCorePointFromHandle(nativeGetControlPoint1(getHandle()));
  }

  public CorePoint getControlPoint2() {
    return CorePoint.createCorePointFromHandle(nativeGetControlPoint2(getHandle()));
  }

  private static native long nativeCreateWithPoint(long point, long point2, long point3, long point4, long spatialReference);
  private static native long nativeGetControlPoint1(long handle);
  private static native long nativeGetControlPoint2(long handle);
}
