/*
 * Base wrapper for native camera controller handles. createFromHandle asks native code for the
 * controller's type code and hands the handle to the matching subtype factory, so callers receive
 * the most specific Java wrapper. createCoreCameraControllerFromHandle instead wraps any handle as
 * the base type. Disposal follows the same pattern as the other wrappers: an atomic flag makes
 * sure the handle is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A camera controller specifies how a view navigates by controlling the underlying camera of the view.
 */
public class CoreCameraController implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Wraps the handle as the plain base type without checking its kind; use createFromHandle to get
   * the specific subtype.
   */
  public static CoreCameraController createCoreCameraControllerFromHandle(long handle) {
    CoreCameraController instance = null;
    if (handle != 0) {
      instance = new CoreCameraController();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Example: if native code reports 3 for the handle, fromValue gives
   * ORBITLOCATIONCAMERACONTROLLER and the orbit-location factory wraps it. A handle of 0 returns
   * null without any native call.
   */
  public static CoreCameraController createFromHandle(long handle) {
    CoreCameraController result = null;
    if (handle != 0) {
      // fromValue throws UnsupportedOperationException for a code that is not listed, before the
      // switch is reached.
      CoreCameraControllerType type = CoreCameraControllerType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case GLOBECAMERACONTROLLER:
          result = CoreGlobeCameraController.createCoreGlobeCameraControllerFromHandle(handle);
          break;
        case ORBITGEOELEMENTCAMERACONTROLLER:
          result = CoreOrbitGeoElementCameraController.createCoreOrbitGeoElementCameraControllerFromHandle(handle);
          break;
        case ORBITLOCATIONCAMERACONTROLLER:
          result = CoreOrbitLocationCameraController.createCoreOrbitLocationCameraControllerFromHandle(handle);
          break;
        case TRANSFORMATIONMATRIXCAMERACONTROLLER:
          result = CoreTransformationMatrixCameraController.createCoreTransformationMatrixCameraControllerFromHandle(handle);
          break;
        // Reached for UNKNOWN (-1), the only listed value that has no case.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // ensure that native resources are only freed once.
    if (mDisposed.compareAndSet(false, true)) {
      // Release resources.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCameraController.\n" + e.getMessage());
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

  /**
   * The type of camera controller.
   */
  public CoreCameraControllerType getObjectType() {
    // Asks native code each time; nothing is cached.
    return CoreCameraControllerType.fromValue(nativeGetObjectType(getHandle()));
  }
}
