/*
 * Wraps a native elliptic arc segment: constructors and static factories build the native object
 * from points, angles, axis values and a spatial reference, and getters read its geometry back
 * through the handle. Wrapper arguments cross as their handles, with null sent as 0, and returned
 * points are wrapped by CorePoint's factory.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native elliptic arc segment, a kind of segment.
 */
public class CoreEllipticArcSegment extends CoreSegment {

  /**
   * Leaves the handle to whatever CoreSegment's constructor sets; the handle factory uses this
   * constructor and then replaces the handle.
   */
  public CoreEllipticArcSegment() {
  }

  /**
   * Builds from a point, rotation, semi-major axis, minor/major ratio and start and central
   * angles; a null point or spatial reference is sent as handle 0.
   */
  public CoreEllipticArcSegment(CorePoint point, double rotationAngle, double semiMajorAxis, double minorMajorRatio, double startAngle, double centralAngle, CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithPointAndRotationAngle(point != null ? point.getHandle() : 0, rotationAngle, semiMajorAxis, minorMajorRatio, startAngle, centralAngle, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Builds from two points, a rotation, the minor and counter-clockwise flags, the semi-major axis
   * and the ratio; nulls again become 0.
   */
  public CoreEllipticArcSegment(CorePoint point, CorePoint point2, double rotationAngle, boolean isMinor, boolean isCounterClockwise, double semiMajorAxis, double minorMajorRatio, CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithPointAndPoint2(point != null ? point.getHandle() : 0, point2 != null ? point2.getHandle() : 0, rotationAngle, isMinor, isCounterClockwise, semiMajorAxis, minorMajorRatio, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreEllipticArcSegment createCoreEllipticArcSegmentFromHandle(long handle) {
    CoreEllipticArcSegment result = null;
    if (handle != 0) {
      result = new CoreEllipticArcSegment();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Destroyed through CoreSegment because this class declares no nativeDestroy of its own.
        CoreSegment.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public static CoreEllipticArcSegment createCircularEllipticArcWithCenterRadiusAndAngles(CorePoint point, double radius, double startAngle, double centralAngle, CoreSpatialReference spatialReference) {
    // Returns null when native creation gives 0, because the handle factory maps zero to null; a
    // null spatial reference is sent as 0 rather than rejected here.
    return CoreEllipticArcSegment.createCoreEllipticArcSegmentFromHandle(nativeCreateCircularEllipticArcWithCenterRadiusAndAngles(point != null ? point.getHandle() : 0, radius, startAngle, centralAngle, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CoreEllipticArcSegment createCircularEllipticArcWithStartEndAndInterior(CorePoint point, CorePoint point2, CorePoint point3, CoreSpatialReference spatialReference) {
    // Each of the three points goes by handle, with null as 0, and the result follows the same
    // null-on-zero rule.
    return CoreEllipticArcSegment.createCoreEllipticArcSegmentFromHandle(nativeCreateCircularEllipticArcWithStartEndAndInterior(point != null ? point.getHandle() : 0, point2 != null ? point2.getHandle() : 0, point3 != null ? point3.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public CorePoint getCenterPoint() {
    return CorePoint.createCorePointFromHandle(nativeGetCenterPoint(getHandle()));
  }

  /**
   * Angles and axes are read from native code on every call; nothing is cached in the wrapper.
   */
  public double getCentralAngle() {
    return nativeGetCentralAngle(getHandle());
  }

  public double getEndAngle() {
    return nativeGetEndAngle(getHandle());
  }

  public boolean getIsCircular() {
    return nativeGetIsCircular(getHandle());
  }

  public boolean getIsCounterClockwise() {
    return nativeGetIsCounterClockwise(getHandle());
  }

  public double getMinorMajorRatio() {
    return nativeGetMinorMajorRatio(getHandle());
  }

  public double getRotationAngle() {
    return nativeGetRotationAngle(getHandle());
  }

  public double getSemiMajorAxis() {
    return nativeGetSemiMajorAxis(getHandle());
  }

  public double getSemiMinorAxis() {
    return nativeGetSemiMinorAxis(getHandle());
  }

  public double getStartAngle() {
    return nativeGetStartAngle(getHandle());
  }

  /**
   * Point and spatial reference parameters are handles; the Java side sends 0 for a null argument.
   */
  private static native long nativeCreateCircularEllipticArcWithCenterRadiusAndAngles(long point, double radius, double startAngle, double centralAngle, long spatialReference);
  private static native long nativeCreateCircularEllipticArcWithStartEndAndInterior(long point, long point2, long point3, long spatialReference);
  private static native long nativeCreateWithPointAndPoint2(long point, long point2, double rotationAngle, boolean isMinor, boolean isCounterClockwise, double semiMajorAxis, double minorMajorRatio, long spatialReference);
  private static native long nativeCreateWithPointAndRotationAngle(long point, double rotationAngle, double semiMajorAxis, double minorMajorRatio, double startAngle, double centralAngle, long spatialReference);
  private static native long nativeGetCenterPoint(long handle);
  private static native double nativeGetCentralAngle(long handle);
  private static native double nativeGetEndAngle(long handle);
  private static native boolean nativeGetIsCircular(long handle);
  private static native boolean nativeGetIsCounterClockwise(long handle);
  private static native double nativeGetMinorMajorRatio(long handle);
  private static native double nativeGetRotationAngle(long handle);
  private static native double nativeGetSemiMajorAxis(long handle);
  private static native double nativeGetSemiMinorAxis(long handle);
  private static native double nativeGetStartAngle(long handle);
}
