/*
 * Wraps a native orbit camera controller, reached through the mHandle inherited from
 * CoreCameraController. It exposes the camera distance, heading offset and pitch offset, their
 * limits and interactivity flags, the target location and an animated move. Three change
 * notifications are bridged: each set...Callback method stores the listener weakly and registers
 * this controller, not the listener, with native code, and the matching on...Changed method looks
 * up the listener and forwards the event. The callback registrations are torn down once, by
 * dispose or the finalizer, before the base class disposes the controller itself.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrbitLocationCameraController extends CoreCameraController {
  /**
   * Held weakly so that registering does not keep the listener alive; if the caller drops its own
   * reference, the listener can be collected and later distance changes are silently skipped.
   */
  private WeakReference<CoreDistanceChangedCallbackListener> mCameraDistanceChangedCallbackListener;
  /**
   * Registration token returned by nativeSetCameraDistanceChangedCallback; 0 means nothing is
   * registered, and the dispose helper tests for that. The heading and pitch field pairs below
   * follow the same pattern.
   */
  private long mCameraDistanceChangedCallbackHandle;
  private WeakReference<CoreCameraControllerHeadingChangedCallbackListener> mCameraHeadingOffsetChangedCallbackListener;
  private long mCameraHeadingOffsetChangedCallbackHandle;
  private WeakReference<CorePitchChangedCallbackListener> mCameraPitchOffsetChangedCallbackListener;
  private long mCameraPitchOffsetChangedCallbackHandle;
  /**
   * Guards disposeInner so the callback teardown runs once, even when dispose is called repeatedly
   * or dispose and the finalizer both run; compareAndSet lets only one of several concurrent
   * callers through.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A null target is not rejected here but passed to native code as handle 0; the other
   * constructor does the same for both points.
   */
  public CoreOrbitLocationCameraController(CorePoint targetLocation, double distance) {
    mHandle = nativeCreateWithTargetPositionAndCameraDistance(
        targetLocation != null ? targetLocation.getHandle() : 0, distance);
  }

  public CoreOrbitLocationCameraController(CorePoint targetLocation, CorePoint cameraLocation) {
    mHandle = nativeCreateWithTargetPositionAndCameraPosition(targetLocation != null ? targetLocation.getHandle() : 0, cameraLocation != null ? cameraLocation.getHandle() : 0);
  }

  @Override
  public void dispose() {
    // disposeInner passes mHandle to the native teardown calls, so the callbacks are removed
    // before the base dispose runs, and the finally block makes the base dispose run even if that
    // teardown throws.
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  /**
   * Overrides the Object.finalize() method the JVM runs prior to GC.
   *
   * Disposes the native item.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() throws Throwable {
    // Only the callback registrations are torn down here; an exception is logged to standard error
    // rather than propagated, and the base finalizer still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrbitLocationCameraController.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static CoreOrbitLocationCameraController createCoreOrbitLocationCameraControllerFromHandle(
      long handle) {
    // Returns null for handle 0. Otherwise the private constructor builds an empty instance; any
    // native controller the base constructor made is destroyed before the object adopts the given
    // handle, so only the adopted handle remains.
    CoreOrbitLocationCameraController obj = null;
    if (handle != 0) {
      obj = new CoreOrbitLocationCameraController();
      if (obj.mHandle != 0) {
        CoreCameraController.nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  /**
   * This getter and all the getters and setters that follow forward straight to the native
   * controller through getHandle(); no value or min/max range is checked on the Java side.
   */
  public double getCameraDistance() {
      return nativeGetCameraDistance(getHandle());
  }

  public double getCameraHeadingOffset() {
      return nativeGetCameraHeadingOffset(getHandle());
  }

  public double getCameraPitchOffset() {
      return nativeGetCameraPitchOffset(getHandle());
  }

  public boolean getIsCameraDistanceInteractive() {
      return nativeGetIsCameraDistanceInteractive(getHandle());
  }

  public boolean getIsCameraHeadingOffsetInteractive() {
      return nativeGetIsCameraHeadingOffsetInteractive(getHandle());
  }

  public boolean getIsCameraPitchOffsetInteractive() {
      return nativeGetIsCameraPitchOffsetInteractive(getHandle());
  }


  public double getMaxCameraDistance() {
      return nativeGetMaxCameraDistance(getHandle());
  }

  public double getMaxCameraHeadingOffset() {
      return nativeGetMaxCameraHeadingOffset(getHandle());
  }

  public double getMaxCameraPitchOffset() {
      return nativeGetMaxCameraPitchOffset(getHandle());
  }

  public double getMinCameraDistance() {
      return nativeGetMinCameraDistance(getHandle());
  }

  public double getMinCameraHeadingOffset() {
      return nativeGetMinCameraHeadingOffset(getHandle());
  }

  public double getMinCameraPitchOffset() {
      return nativeGetMinCameraPitchOffset(getHandle());
  }

  public CorePoint getTargetLocation() {
      // Each call wraps the returned native point handle in a new CorePoint instance.
      return CorePoint.createCorePointFromHandle(nativeGetTargetLocation(getHandle()));
  }

  public CoreTask moveCameraAsync(double targetHeading, double targetCameraPitch, double targetCameraDistance,
                                  float duration) {
      // The heading, pitch and distance are target values handed to native code, and the returned
      // native task handle is wrapped as a CoreTask.
      return CoreTask.createCoreTaskFromHandle(nativeMoveCameraAsync(getHandle(), targetHeading, targetCameraPitch, targetCameraDistance, duration));
  }

  public void onCameraDistanceChanged() {
    // Dispatch point for the registration made in setCameraDistanceChangedCallback, which hands
    // this controller to native code. It does nothing when no listener is set or when the weakly
    // held listener has been collected.
    CoreDistanceChangedCallbackListener listener = null;
    if (mCameraDistanceChangedCallbackListener != null) {
      listener = mCameraDistanceChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.distanceChanged();
    }
  }

  public void onCameraHeadingOffsetChanged() {
    // Same dispatch as onCameraDistanceChanged, for the heading offset registration.
    CoreCameraControllerHeadingChangedCallbackListener listener = null;
    if (mCameraHeadingOffsetChangedCallbackListener != null) {
      listener = mCameraHeadingOffsetChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.headingChanged();
    }
  }

  public void onCameraPitchOffsetChanged() {
    // Same dispatch as onCameraDistanceChanged, for the pitch offset registration.
    CorePitchChangedCallbackListener listener = null;
    if (mCameraPitchOffsetChangedCallbackListener != null) {
      listener = mCameraPitchOffsetChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.pitchChanged();
    }
  }

  public void setCameraDistance(double value) {
      nativeSetCameraDistance(getHandle(), value);
  }

  public void setCameraDistanceChangedCallback(CoreDistanceChangedCallbackListener listener) {
    // Any existing registration is removed first, so each controller has at most one native
    // distance callback. Passing null therefore only unregisters: the old registration is dropped
    // and no new one is made.
    disposeCameraDistanceChangedCallback();
    if (listener != null) {
      mCameraDistanceChangedCallbackListener = new WeakReference<CoreDistanceChangedCallbackListener>(listener);
      // Native code receives this controller rather than the listener, so the listener's lifetime
      // depends only on the weak reference above.
      mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(mHandle, this);
    }
  }

  public void setCameraHeadingOffset(double value) {
      nativeSetCameraHeadingOffset(getHandle(), value);
  }

  public void setCameraHeadingOffsetChangedCallback(CoreCameraControllerHeadingChangedCallbackListener listener) {
    // Same replace-then-register sequence as setCameraDistanceChangedCallback.
    disposeCameraHeadingOffsetChangedCallback();
    if (listener != null) {
      mCameraHeadingOffsetChangedCallbackListener = new WeakReference<CoreCameraControllerHeadingChangedCallbackListener>(listener);
      mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(mHandle, this);
    }
  }

  public void setCameraPitchOffset(double value) {
      nativeSetCameraPitchOffset(getHandle(), value);
  }

  public void setCameraPitchOffsetChangedCallback(CorePitchChangedCallbackListener listener) {
    // Same replace-then-register sequence as setCameraDistanceChangedCallback.
    disposeCameraPitchOffsetChangedCallback();
    if (listener != null) {
      mCameraPitchOffsetChangedCallbackListener = new WeakReference<CorePitchChangedCallbackListener>(listener);
      mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(mHandle, this);
    }
  }

  public void setIsCameraDistanceInteractive(boolean value) {
      nativeSetIsCameraDistanceInteractive(getHandle(), value);
  }

  public void setIsCameraHeadingOffsetInteractive(boolean value) {
      nativeSetIsCameraHeadingOffsetInteractive(getHandle(), value);
  }

  public void setIsCameraPitchOffsetInteractive(boolean value) {
      nativeSetIsCameraPitchOffsetInteractive(getHandle(), value);
  }

  public void setMaxCameraDistance(double value) {
      nativeSetMaxCameraDistance(getHandle(), value);
  }

  public void setMaxCameraHeadingOffset(double value) {
      nativeSetMaxCameraHeadingOffset(getHandle(), value);
  }

  public void setMaxCameraPitchOffset(double value) {
      nativeSetMaxCameraPitchOffset(getHandle(), value);
  }

  public void setMinCameraDistance(double value) {
      nativeSetMinCameraDistance(getHandle(), value);
  }

  public void setMinCameraHeadingOffset(double value) {
      nativeSetMinCameraHeadingOffset(getHandle(), value);
  }

  public void setMinCameraPitchOffset(double value) {
      nativeSetMinCameraPitchOffset(getHandle(), value);
  }


  /**
   * Used only by createCoreOrbitLocationCameraControllerFromHandle, which then replaces mHandle.
   */
  private CoreOrbitLocationCameraController() {
      super();
  }

  private void disposeCallbacks() {
    // Each helper is a no-op when its token is 0, so calling this with nothing registered does
    // nothing.
    disposeCameraDistanceChangedCallback();
    disposeCameraHeadingOffsetChangedCallback();
    disposeCameraPitchOffsetChangedCallback();
  }

  private void disposeCameraDistanceChangedCallback() {
    // Clearing both the token and the listener means a later onCameraDistanceChanged finds no
    // listener and a second teardown skips the native call.
    if (mCameraDistanceChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(mHandle, mCameraDistanceChangedCallbackHandle);
      mCameraDistanceChangedCallbackHandle = 0;
      mCameraDistanceChangedCallbackListener = null;
    }
  }

  private void disposeCameraHeadingOffsetChangedCallback() {
    if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(mHandle, mCameraHeadingOffsetChangedCallbackHandle);
      mCameraHeadingOffsetChangedCallbackHandle = 0;
      mCameraHeadingOffsetChangedCallbackListener = null;
    }
  }

  private void disposeCameraPitchOffsetChangedCallback() {
    if (mCameraPitchOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(mHandle, mCameraPitchOffsetChangedCallbackHandle);
      mCameraPitchOffsetChangedCallbackHandle = 0;
      mCameraPitchOffsetChangedCallbackListener = null;
    }
  }

  private void disposeInner() {
    // Only the callback registrations are released here; the controller's own native object is not
    // destroyed in this method.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
    }
  }

  /**
   * Takes both the controller handle and the registration token, and is called while mHandle still
   * holds the controller.
   */
  private static native void nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(
      long handle, long listenerHandle);

  private static native void nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(
      long handle, long listenerHandle);

  private static native void nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(
      long handle, long listenerHandle);

  /**
   * The Object parameter receives this controller; the returned token is what the dispose helpers
   * compare against 0.
   */
  private static native long nativeSetCameraDistanceChangedCallback(long handle,
                                                                        Object listener);

  private static native long nativeSetCameraHeadingOffsetChangedCallback(
      long handle, Object listener);

  private static native long nativeSetCameraPitchOffsetChangedCallback(
      long handle, Object listener);

  private static native long nativeCreateWithTargetPositionAndCameraDistance(long targetLocation, double distance);

  private static native long nativeCreateWithTargetPositionAndCameraPosition(long targetLocation, long cameraLocation);

  private static native double nativeGetCameraDistance(long handle);

  private static native double nativeGetCameraHeadingOffset(long handle);

  private static native double nativeGetCameraPitchOffset(long handle);

  private static native boolean nativeGetIsCameraDistanceInteractive(long handle);

  private static native boolean nativeGetIsCameraHeadingOffsetInteractive(long handle);

  private static native boolean nativeGetIsCameraPitchOffsetInteractive(long handle);

  private static native double nativeGetMaxCameraDistance(long handle);

  private static native double nativeGetMaxCameraHeadingOffset(long handle);

  private static native double nativeGetMaxCameraPitchOffset(long handle);

  private static native double nativeGetMinCameraDistance(long handle);

  private static native double nativeGetMinCameraHeadingOffset(long handle);

  private static native double nativeGetMinCameraPitchOffset(long handle);

  private static native long nativeGetTargetLocation(long handle);

  private static native long nativeMoveCameraAsync(long handle, double targetHeading, double targetCameraPitch, double targetCameraDistance, float duration);

  private static native void nativeSetCameraDistance(long handle, double value);

  private static native void nativeSetCameraHeadingOffset(long handle, double value);

  private static native void nativeSetCameraPitchOffset(long handle, double value);

  private static native void nativeSetIsCameraDistanceInteractive(long handle, boolean value);

  private static native void nativeSetIsCameraHeadingOffsetInteractive(long handle, boolean value);

  private static native void nativeSetIsCameraPitchOffsetInteractive(long handle, boolean value);

  private static native void nativeSetMaxCameraDistance(long handle, double value);

  private static native void nativeSetMaxCameraHeadingOffset(long handle, double value);

  private static native void nativeSetMaxCameraPitchOffset(long handle, double value);

  private static native void nativeSetMinCameraDistance(long handle, double value);

  private static native void nativeSetMinCameraHeadingOffset(long handle, double value);

  private static native void nativeSetMinCameraPitchOffset(long handle, double value);
}
