/*
 * Holds a handle to a native camera, created by one of four constructors (coordinates, point plus
 * orientation, look-at point plus distance, or transformation matrix) or adopted through
 * createCoreCameraFromHandle. Navigation methods such as elevate, moveTo, rotateAround and
 * zoomToward leave this object's handle unchanged and return a new CoreCamera built from the
 * handle the native call returns. Null object arguments are sent to native code as handle 0. The
 * native camera is released once, by close, dispose or the finalizer, whichever runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A representation of a camera.
 */
public class CoreCamera implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }


  /**
   * Shared by close, dispose and finalize so that whichever runs first destroys the handle and the
   * others do nothing.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  /**
   * Used by createCoreCameraFromHandle so that a wrapper can adopt an existing handle without
   * creating a second native camera.
   */
  public CoreCamera() {
    // do nothing, handle should be 0.
  }

  /**
   * Construct a camera from latitude, longitude, altitude, heading, pitch, and roll.
   */
  public CoreCamera(double latitude,
      double longitude,
      double altitude,
      double heading,
      double pitch,
      double roll) {
    mHandle = nativeCreateWithLatLongAltitudeHeadingPitchRoll(latitude,
        longitude,
        altitude,
        heading,
        pitch,
        roll);
  }

  /**
   * Construct a camera from a location point and a heading, pitch, and roll.
   */
  public CoreCamera(CorePoint location,
      double heading,
      double pitch,
      double roll) {
    // A null location is passed as 0, leaving native code to decide what a camera with no location
    // means.
    mHandle = nativeCreateWithLocationHeadingPitchRoll((location != null) ? location.getHandle() : 0,
        heading,
        pitch,
        roll);
  }

  /**
   * Construct a camera looking at a point from a given distance, with a heading, pitch, and roll.
   */
  public CoreCamera(CorePoint lookAtPoint,
      double distance,
      double heading,
      double pitch,
      double roll) {
    // distance is measured from lookAtPoint; as above, a null point becomes handle 0.
    mHandle = nativeCreateWithLookAtPointDistanceHeadingPitchRoll((lookAtPoint != null) ? lookAtPoint.getHandle() : 0,
        distance,
        heading,
        pitch,
        roll);
  }

  /**
   * Construct a camera from a transformation matrix.
   */
  public CoreCamera(CoreTransformationMatrix transformationMatrix) {
    // A null matrix is sent as handle 0, the same convention the other constructors use.
    mHandle = nativeCreateWithTransformationMatrix((transformationMatrix != null) ? transformationMatrix.getHandle() : 0);
  }

  /**
   * Returns null for handle 0; otherwise the new wrapper owns the handle and destroys it on
   * dispose.
   */
  public static CoreCamera createCoreCameraFromHandle(long handle) {
    CoreCamera instance = null;
    if (handle != 0) {
      instance = new CoreCamera();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }

  private static native long nativeCreateWithLatLongAltitudeHeadingPitchRoll(double latitude, double longitude, double altitude,
        double heading, double pitch, double roll);

  private static native long nativeCreateWithLocationHeadingPitchRoll(long location, double heading, double pitch, double roll);

  private static native long nativeCreateWithLookAtPointDistanceHeadingPitchRoll(long lookAtPoint, double distance,
      double heading, double pitch, double roll);

  private static native long nativeCreateWithTransformationMatrix(long transformationMatrix);

  public static native void nativeDestroy(long handle);

  /**
   * Each of these navigation calls returns a handle to a separate native camera, which the public
   * methods below wrap in a new CoreCamera.
   */
  private static native long nativeElevate(long handle, double deltaZ);

  private static native boolean nativeEquals(long handle, long camera);

  private static native double nativeGetHeading(long handle);

  private static native long nativeGetLocation(long handle);

  private static native double nativeGetPitch(long handle);

  private static native double nativeGetRoll(long handle);

  private static native long nativeGetTransformationMatrix(long handle);

  private static native long nativeMoveForward(long handle, double deltaZ);

  private static native long nativeMoveTo(long handle, long location);

  /**
   * maximumDistance is forwarded unchanged; how it limits the move is decided in native code.
   */
  private static native long nativeMoveToward(long handle, long targetGeoPosition, double maximumDistance);

  private static native long nativeRotateAround(long handle, long targetPoint, double deltaHeading, double deltaPitch, double deltaRoll);

  private static native long nativeRotateTo(long handle, double heading, double pitch, double roll);

  private static native long nativeZoomToward(long handle, long targetPoint, double factor);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Returns a new camera rather than changing this one; if the native call returns 0, the factory
   * gives null.
   */
  public CoreCamera elevate(double deltaZ) {
    return CoreCamera.createCoreCameraFromHandle(nativeElevate(getHandle(), deltaZ));
  }

  /**
   * This overloads equals rather than overriding equals(Object), so collections and other code
   * that call equals(Object) still compare by identity. Comparison with null sends handle 0 to
   * native code.
   */
  public boolean equals(CoreCamera camera) {
    return nativeEquals(getHandle(), (camera != null) ? camera.getHandle() : 0);
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCamera.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns the underlying native handle.
   */
  public long getHandle() {
    return mHandle;
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  /**
   * Creates a new CorePoint wrapper around the handle returned by native code on every call.
   */
  public CorePoint getLocation() {
    return CorePoint.createCorePointFromHandle(nativeGetLocation(getHandle()));
  }

  public double getPitch() {
    return nativeGetPitch(getHandle());
  }

  public double getRoll() {
    return nativeGetRoll(getHandle());
  }

  public CoreTransformationMatrix getTransformationMatrix() {
    return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeGetTransformationMatrix(getHandle()));
  }

  public CoreCamera moveForward(double deltaZ) {
    return CoreCamera.createCoreCameraFromHandle(nativeMoveForward(getHandle(), deltaZ));
  }

  public CoreCamera moveTo(CorePoint location) {
    return CoreCamera.createCoreCameraFromHandle(nativeMoveTo(getHandle(), (location != null) ? location.getHandle() : 0));
  }

  public CoreCamera moveToward(CorePoint targetGeoPosition, double maximumDistance) {
    return CoreCamera.createCoreCameraFromHandle(nativeMoveToward(getHandle(), (targetGeoPosition != null) ? targetGeoPosition.getHandle()
        : 0, maximumDistance));
  }

  public CoreCamera rotateAround(CorePoint targetPoint,
      double deltaHeading,
      double deltaPitch,
      double deltaRoll) {
    // Rotates around targetPoint by the given deltas; a null target is sent as 0.
    return CoreCamera.createCoreCameraFromHandle(nativeRotateAround(getHandle(), (targetPoint != null) ? targetPoint.getHandle()
        : 0, deltaHeading, deltaPitch, deltaRoll));
  }

  public CoreCamera rotateTo(double heading, double pitch, double roll) {
    return CoreCamera.createCoreCameraFromHandle(nativeRotateTo(getHandle(), heading, pitch, roll));
  }

  public CoreCamera zoomToward(CorePoint targetPoint, double factor) {
    // factor is forwarded unchanged to native code, and a null target becomes handle 0.
    return CoreCamera.createCoreCameraFromHandle(nativeZoomToward(getHandle(), (targetPoint != null) ? targetPoint.getHandle()
        : 0, factor));
  }

  private void disposeInner() {
    // ensure that native resources are only freed once.
    if (mDisposed.compareAndSet(false, true)) {
      // Release resources.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes getHandle return 0 after disposal, so later native calls get 0
      // instead of the destroyed value.
      mHandle = 0;
    }
  }
}
