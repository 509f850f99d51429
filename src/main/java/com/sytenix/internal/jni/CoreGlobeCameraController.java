package com.sytenix.internal.jni;

/**
 * Java wrapper over a native globe camera controller, a kind of camera controller.
 */
public class CoreGlobeCameraController extends CoreCameraController {

  public CoreGlobeCameraController() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGlobeCameraController createCoreGlobeCameraControllerFromHandle(long handle) {
    CoreGlobeCameraController result = null;
    if (handle != 0) {
      result = new CoreGlobeCameraController();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreCameraController.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
