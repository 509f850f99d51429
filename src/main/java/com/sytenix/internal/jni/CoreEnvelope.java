/*
 * Wraps a native envelope, a box with x and y bounds and optional z and m ranges, behind the
 * handle inherited from CoreGeometry. Each constructor and static factory makes one native
 * creation call and stores the handle it returns. The factories go through
 * createCoreEnvelopeFromHandle, so a zero handle becomes null. Object arguments are passed as
 * their handles, and a null one is sent as 0. Every getter forwards the current handle to a native
 * query, so nothing is cached on the Java side.
 */
package com.sytenix.internal.jni;

public class CoreEnvelope extends CoreGeometry {

  public CoreEnvelope(double xMin, double yMin, double xMax, double yMax) {
    // Arguments go to native with the mins first and then the maxes, so new CoreEnvelope(0, 0, 10,
    // 5) passes xMin 0, yMin 0, xMax 10 and yMax 5.
    mHandle = nativeCreateWithXY(xMin, yMin, xMax, yMax);
  }
  
  public CoreEnvelope(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, CoreSpatialReference spatialReference) {
    // A null spatial reference is sent as handle 0 instead of causing a NullPointerException.
    mHandle = nativeCreateWithXYZSpatialReference(xMin, yMin, zMin, xMax, yMax, zMax, spatialReference != null ? spatialReference.getHandle() : 0);
  }
  
  public CoreEnvelope(double xMin, double yMin, double xMax, double yMax, CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithXYSpatialReference(xMin, yMin, xMax, yMax, spatialReference != null ? spatialReference.getHandle() : 0);
  }
  
  public CoreEnvelope(CorePoint center, double width, double height) {
    // A null center is passed as handle 0, and width and height go to native unchanged.
    mHandle = nativeCreateWithCenterPoint(center != null ? center.getHandle() : 0, width, height);
  }
  
  public CoreEnvelope(CorePoint center, double width, double height, double depth) {
    mHandle = nativeCreateWithCenterPointAndDepth(center != null ? center.getHandle() : 0, width, height, depth);
  }
  
  public CoreEnvelope(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax) {
    mHandle = nativeCreateWithXYZ(xMin, yMin, zMin, xMax, yMax, zMax);
  }
  
  public CoreEnvelope(CorePoint min, CorePoint max) {
    // Each point is checked on its own, so either one may be null and be sent as 0.
    mHandle = nativeCreateWithPoints(min != null ? min.getHandle() : 0, max != null ? max.getHandle() : 0);
  }
  
  /**
   * Only createCoreEnvelopeFromHandle uses this constructor, and it assigns an existing handle
   * instead of creating a native envelope.
   */
  private CoreEnvelope() {
  }
  
  /**
   * Returns null for handle 0, so a zero result from native never becomes a wrapper.
   */
  public static CoreEnvelope createCoreEnvelopeFromHandle(long handle) {
    if (handle != 0) {
      CoreEnvelope coreEnvelope = new CoreEnvelope();
      // If construction already produced a handle, it is destroyed before being overwritten so it
      // does not leak.
      if (coreEnvelope.mHandle != 0) {
        CoreGeometry.nativeDestroy(coreEnvelope.mHandle);
      }
      coreEnvelope.mHandle = handle;
      return coreEnvelope;
    }
    return null;
  }
  
  /**
   * This is a static factory because a constructor taking six doubles already means x, y and z.
   * The arguments are all mins then all maxes, so createWithM(0, 0, 1, 10, 5, 2) gives m from 1 to
   * 2.
   */
  public static CoreEnvelope createWithM(double xMin, double yMin, double mMin, double xMax, double yMax, double mMax) {
    return createCoreEnvelopeFromHandle(nativeCreateWithM(xMin, yMin, mMin, xMax, yMax, mMax));
  }
  
  /**
   * Works like createWithM with a spatial reference added, sent as 0 when null, and returns null
   * if native returns handle 0.
   */
  public static CoreEnvelope createWithMSpatialReference(double xMin, double yMin, double mMin, double xMax, double yMax, double mMax, CoreSpatialReference spatialReference) {
    return createCoreEnvelopeFromHandle(nativeCreateWithMSpatialReference(xMin, yMin, mMin, xMax, yMax, mMax, spatialReference != null ? spatialReference.getHandle() : 0));
  }
  
  /**
   * Takes the four mins and then the four maxes, so createWithZM(0, 0, 1, 2, 10, 5, 3, 4) sets z
   * from 1 to 3 and m from 2 to 4.
   */
  public static CoreEnvelope createWithZM(double xMin, double yMin, double zMin, double mMin, double xMax, double yMax, double zMax, double mMax) {
    return createCoreEnvelopeFromHandle(nativeCreateWithZM(xMin, yMin, zMin, mMin, xMax, yMax, zMax, mMax));
  }
  
  public static CoreEnvelope createWithZMSpatialReference(double xMin, double yMin, double zMin, double mMin, double xMax, double yMax, double zMax, double mMax, CoreSpatialReference spatialReference) {
    return createCoreEnvelopeFromHandle(nativeCreateWithZMSpatialReference(xMin, yMin, zMin, mMin, xMax, yMax, zMax, mMax, spatialReference != null ? spatialReference.getHandle() : 0));
  }
  
  // ************************************************************
  // ** CoreEnvelope properties
  // ************************************************************
  
  public CorePoint getCenter() {
    // Each call asks native for the center and wraps the returned handle through CorePoint's
    // factory.
    return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
  }
  
  /**
   * This getter and the ones after it read from native on every call, so they reflect the
   * envelope's current native state.
   */
  public double getDepth() {
    return nativeGetDepth(getHandle());
  }
  
  public double getHeight() {
    return nativeGetHeight(getHandle());
  }
  
  public double getMMax() {
    return nativeGetMMax(getHandle());
  }
  
  public double getMMin() {
    return nativeGetMMin(getHandle());
  }
  
  public double getWidth() {
    return nativeGetWidth(getHandle());
  }
  
  public double getXMax() {
    return nativeGetXMax(getHandle());
  }
  
  public double getXMin() {
    return nativeGetXMin(getHandle());
  }
  
  public double getYMax() {
    return nativeGetYMax(getHandle());
  }
  
  public double getYMin() {
    return nativeGetYMin(getHandle());
  }
  
  public double getZMax() {
    return nativeGetZMax(getHandle());
  }
  
  public double getZMin() {
    return nativeGetZMin(getHandle());
  }
  
  /**
   * The creation entry points return the new native handle as a long, and the factories above turn
   * a 0 result into null.
   */
  private static native long nativeCreateWithM(double xMin, double yMin, double mMin, double xMax, double yMax, double mMax);
  
  private static native long nativeCreateWithMSpatialReference(double xMin, double yMin, double mMin, double xMax, double yMax, double mMax, long spatialReference);
  
  private static native long nativeCreateWithZM(double xMin, double yMin, double zMin, double mMin, double xMax, double yMax, double zMax, double mMax);
  
  private static native long nativeCreateWithZMSpatialReference(double xMin, double yMin, double zMin, double mMin, double xMax, double yMax, double zMax, double mMax, long spatialReference);
  
  private static native long nativeCreateWithCenterPoint(long center, double width, double height);
  
  private static native long nativeCreateWithCenterPointAndDepth(long center, double width, double height, double depth);
  
  private static native long nativeCreateWithPoints(long min, long max);
  
  private static native long nativeCreateWithXY(double xMin, double yMin, double xMax, double yMax);
  
  private static native long nativeCreateWithXYSpatialReference(double xMin, double yMin, double xMax, double yMax, long spatialReference);
  
  private static native long nativeCreateWithXYZ(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax);
  
  private static native long nativeCreateWithXYZSpatialReference(double xMin, double yMin, double zMin, double xMax, double yMax, double zMax, long spatialReference);
  
  private static native double nativeGetDepth(long handle);
  
  private static native double nativeGetHeight(long handle);
  
  private static native double nativeGetMMax(long handle);
  
  private static native double nativeGetMMin(long handle);
  
  private static native long nativeGetCenter(long handle);
  
  private static native double nativeGetWidth(long handle);
  
  private static native double nativeGetXMax(long handle);
  
  private static native double nativeGetXMin(long handle);
  
  private static native double nativeGetYMax(long handle);
  
  private static native double nativeGetYMin(long handle);
  
  private static native double nativeGetZMax(long handle);
  
  private static native double nativeGetZMin(long handle);
}
