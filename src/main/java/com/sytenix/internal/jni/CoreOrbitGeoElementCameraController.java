/*
 * Wraps a native orbit camera controller, identified by the inherited handle, that follows a
 * target element. Every property getter and setter forwards the handle to a static native method,
 * and no property value is cached in Java. Three change notifications each pair a weakly held Java
 * listener with a native callback handle. Setting a listener destroys any earlier registration of
 * that kind first, and the public on...Changed methods call the listener if it is still reachable.
 * Disposal through dispose or finalize tears the registrations down once, guarded by an atomic
 * flag, before the superclass cleanup runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrbitGeoElementCameraController extends CoreCameraController {
  /**
   * Set once by disposeInner, so callback teardown happens a single time even if dispose and
   * finalize both run, or run on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Each callback handle is 0 when no native registration exists for that event; the dispose
   * helpers test this before calling the native destroy, and the matching listener field is set
   * together with it.
   */
  private long mCameraDistanceChangedCallbackHandle;
  /**
   * Held weakly, so the controller does not keep the listener alive; the caller must keep its own
   * strong reference or notifications silently stop once the listener is collected.
   */
  private WeakReference<CoreDistanceChangedCallbackListener> mCameraDistanceChangedCallbackListener;
  private long mCameraHeadingOffsetChangedCallbackHandle;
  private WeakReference<CoreCameraControllerHeadingChangedCallbackListener> mCameraHeadingOffsetChangedCallbackListener;
  private long mCameraPitchOffsetChangedCallbackHandle;
  private WeakReference<CorePitchChangedCallbackListener> mCameraPitchOffsetChangedCallbackListener;

  /**
   * Adopts an existing native handle instead of creating one; a handle of 0 yields null. The
   * private constructor leaves mHandle at whatever the superclass sets, so a nonzero handle there
   * is destroyed before being overwritten rather than orphaned.
   */
  public static CoreOrbitGeoElementCameraController createCoreOrbitGeoElementCameraControllerFromHandle(long handle) {
    CoreOrbitGeoElementCameraController newObj = null;
    if (handle != 0) {
      newObj = new CoreOrbitGeoElementCameraController();
      if (newObj.mHandle != 0) {
        nativeDestroy(newObj.mHandle);
      }
      newObj.mHandle = handle;
    }
    return newObj;
  }

  private CoreOrbitGeoElementCameraController() {
  }

  /**
   * A null target is passed to native code as handle 0L; the handle of the newly created native
   * object becomes this wrapper's mHandle.
   */
  public CoreOrbitGeoElementCameraController(CoreElement targetGeoElement, double cameraDistance) {
    mHandle = nativeCreateWithTargetAndCameraDistance(targetGeoElement != null ? targetGeoElement.getHandle() : 0L, cameraDistance);
  }

  /**
   * Releases all three registrations; each helper does nothing when its handle is already 0, so
   * calling this repeatedly is harmless.
   */
  private void disposeCallbacks() {
    disposeCameraDistanceChangedCallback();

    disposeCameraHeadingOffsetChangedCallback();

    disposeCameraPitchOffsetChangedCallback();
  }

  /**
   * Passes both the controller handle and the callback handle to native code, then resets both
   * Java fields so a later set or dispose does not destroy the same registration twice.
   */
  private void disposeCameraDistanceChangedCallback() {
    if (mCameraDistanceChangedCallbackHandle != 0) {
      nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(mHandle, mCameraDistanceChangedCallbackHandle);

      mCameraDistanceChangedCallbackHandle = 0;
      mCameraDistanceChangedCallbackListener = null;
    }
  }

  /**
   * Same teardown pattern as the distance callback, applied to heading-offset notifications.
   */
  private void disposeCameraHeadingOffsetChangedCallback() {
    if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(mHandle, mCameraHeadingOffsetChangedCallbackHandle);

      mCameraHeadingOffsetChangedCallbackHandle = 0;
      mCameraHeadingOffsetChangedCallbackListener = null;
    }
  }

  /**
   * Same teardown pattern again, for pitch-offset notifications.
   */
  private void disposeCameraPitchOffsetChangedCallback() {
    if (mCameraPitchOffsetChangedCallbackHandle != 0) {
      nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(mHandle, mCameraPitchOffsetChangedCallbackHandle);

      mCameraPitchOffsetChangedCallbackHandle = 0;
      mCameraPitchOffsetChangedCallbackListener = null;
    }
  }

  /**
   * compareAndSet lets only the first caller run disposeCallbacks; every later call falls straight
   * through.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true))
      disposeCallbacks();
  }

  /**
   * Callback registrations are removed first; the finally block makes super.dispose run even if a
   * native destroy call throws.
   */
  @Override
  public void dispose() {
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  /**
   * Runs the same once-only teardown as dispose but catches and prints any Exception, because an
   * exception escaping a finalizer is ignored by the runtime; super.finalize still runs in
   * finally.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrbitGeoElementCameraController.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Property accessors from here on forward getHandle() to the matching static native method;
   * nothing is stored on the Java side, so each read goes to native code.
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

  public boolean getIsAutoHeadingEnabled() {
    return nativeGetIsAutoHeadingEnabled(getHandle());
  }

  public boolean getIsAutoPitchEnabled() {
    return nativeGetIsAutoPitchEnabled(getHandle());
  }

  public boolean getIsAutoRollEnabled() {
    return nativeGetIsAutoRollEnabled(getHandle());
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

  /**
   * The native element handle is wrapped through CoreElement.createCoreElementFromHandle on each
   * call and is not kept by this controller.
   */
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

  public float getTargetVerticalScreenFactor() {
    return nativeGetTargetVerticalScreenFactor(getHandle());
  }

  /**
   * Starts a native camera move and wraps the returned native task handle as a CoreTask; x, y, z
   * and stopDistanceDegrees reach native code unchanged.
   */
  public CoreTask moveCameraAsync(double x, double y, double z, float stopDistanceDegrees) {
    return CoreTask.createCoreTaskFromHandle(nativeMoveCameraAsync(getHandle(), x, y, z, stopDistanceDegrees));
  }

  /**
   * Dispatch point for distance notifications: if no listener was set, or the weakly held listener
   * has been collected, the call does nothing.
   */
  public void onCameraDistanceChanged() {
    CoreDistanceChangedCallbackListener l = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
    if (l != null)
      l.distanceChanged();
  }

  /**
   * Same weak-listener dispatch as onCameraDistanceChanged, for heading-offset changes.
   */
  public void onCameraHeadingOffsetChanged() {
    CoreCameraControllerHeadingChangedCallbackListener l = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
    if (l != null)
      l.headingChanged();
  }

  /**
   * Same weak-listener dispatch, for pitch-offset changes.
   */
  public void onCameraPitchOffsetChanged() {
    CorePitchChangedCallbackListener l = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
    if (l != null)
      l.pitchChanged();
  }

  /**
   * Setters pass values to native code without range checks, so the min and max limits are not
   * enforced on the Java side.
   */
  public void setCameraDistance(double value) {
    nativeSetCameraDistance(getHandle(), value);
  }

  /**
   * Any existing registration is destroyed first, so at most one distance listener is active, and
   * passing null just clears it. The controller itself, not the listener, is handed to native
   * code, which returns the callback handle later needed to unregister.
   */
  public void setCameraDistanceChangedCallback(CoreDistanceChangedCallbackListener listener) {
    disposeCameraDistanceChangedCallback();
    if (listener != null) {
      mCameraDistanceChangedCallbackListener = new WeakReference<CoreDistanceChangedCallbackListener>(listener);
      mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(mHandle, this);
    }
  }

  public void setCameraHeadingOffset(double value) {
    nativeSetCameraHeadingOffset(getHandle(), value);
  }

  /**
   * Same replace-then-register sequence as the distance callback, for heading-offset changes.
   */
  public void setCameraHeadingOffsetChangedCallback(CoreCameraControllerHeadingChangedCallbackListener listener) {
    disposeCameraHeadingOffsetChangedCallback();
    if (listener != null) {
      mCameraHeadingOffsetChangedCallbackListener = new WeakReference<CoreCameraControllerHeadingChangedCallbackListener>(listener);
      mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(mHandle, this);
    }
  }

  public void setCameraPitchOffset(double value) {
    nativeSetCameraPitchOffset(getHandle(), value);
  }

  /**
   * Same replace-then-register sequence, for pitch-offset changes.
   */
  public void setCameraPitchOffsetChangedCallback(CorePitchChangedCallbackListener listener) {
    disposeCameraPitchOffsetChangedCallback();
    if (listener != null) {
      mCameraPitchOffsetChangedCallbackListener = new WeakReference<CorePitchChangedCallbackListener>(listener);
      mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(mHandle, this);
    }
  }

  public void setIsAutoHeadingEnabled(boolean value) {
    nativeSetIsAutoHeadingEnabled(getHandle(), value);
  }

  public void setIsAutoPitchEnabled(boolean value) {
    nativeSetIsAutoPitchEnabled(getHandle(), value);
  }

  public void setIsAutoRollEnabled(boolean value) {
    nativeSetIsAutoRollEnabled(getHandle(), value);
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

  public void setTargetOffsetX(double value) {
    nativeSetTargetOffsetX(getHandle(), value);
  }

  public void setTargetOffsetY(double value) {
    nativeSetTargetOffsetY(getHandle(), value);
  }

  public void setTargetOffsetZ(double value) {
    nativeSetTargetOffsetZ(getHandle(), value);
  }

  /**
   * Works like moveCameraAsync but applies to the target offsets; the result wraps the native task
   * handle as a CoreTask.
   */
  public CoreTask setTargetOffsetsAsync(double x, double y, double z, float stopDistanceDegrees) {
    return CoreTask.createCoreTaskFromHandle(nativeSetTargetOffsetsAsync(getHandle(), x, y, z, stopDistanceDegrees));
  }

  public void setTargetVerticalScreenFactor(float value) {
    nativeSetTargetVerticalScreenFactor(getHandle(), value);
  }

  /**
   * All natives are static and take the controller handle explicitly; those returning long hand
   * back handles for a new controller, a task, an element or a callback registration.
   */
  private static native long nativeCreateWithTargetAndCameraDistance(long targetGeoElementHandle, double cameraDistance);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(long handle, long callbackHandle);

  private static native double nativeGetCameraDistance(long handle);

  private static native double nativeGetCameraHeadingOffset(long handle);

  private static native double nativeGetCameraPitchOffset(long handle);

  private static native boolean nativeGetIsAutoHeadingEnabled(long handle);

  private static native boolean nativeGetIsAutoPitchEnabled(long handle);

  private static native boolean nativeGetIsAutoRollEnabled(long handle);

  private static native boolean nativeGetIsCameraDistanceInteractive(long handle);

  private static native boolean nativeGetIsCameraHeadingOffsetInteractive(long handle);

  private static native boolean nativeGetIsCameraPitchOffsetInteractive(long handle);

  private static native double nativeGetMaxCameraDistance(long handle);

  private static native double nativeGetMaxCameraHeadingOffset(long handle);

  private static native double nativeGetMaxCameraPitchOffset(long handle);

  private static native double nativeGetMinCameraDistance(long handle);

  private static native double nativeGetMinCameraHeadingOffset(long handle);

  private static native double nativeGetMinCameraPitchOffset(long handle);

  private static native long nativeGetTargetGeoElement(long handle);

  private static native double nativeGetTargetOffsetX(long handle);

  private static native double nativeGetTargetOffsetY(long handle);

  private static native double nativeGetTargetOffsetZ(long handle);

  private static native float nativeGetTargetVerticalScreenFactor(long handle);

  private static native long nativeMoveCameraAsync(long handle, double x, double y, double z, float stopDistanceDegrees);

  private static native void nativeSetCameraDistance(long handle, double value);

  /**
   * Receives this controller as a plain Object; the returned callback handle is later passed, with
   * the controller handle, to the matching native destroy method.
   */
  private static native long nativeSetCameraDistanceChangedCallback(long handle, Object obj);

  private static native void nativeSetCameraHeadingOffset(long handle, double value);

  private static native long nativeSetCameraHeadingOffsetChangedCallback(long handle, Object obj);

  private static native void nativeSetCameraPitchOffset(long handle, double value);

  private static native long nativeSetCameraPitchOffsetChangedCallback(long handle, Object obj);

  private static native void nativeSetIsAutoHeadingEnabled(long handle, boolean value);

  private static native void nativeSetIsAutoPitchEnabled(long handle, boolean value);

  private static native void nativeSetIsAutoRollEnabled(long handle, boolean value);

  private static native void nativeSetIsCameraDistanceInteractive(long handle, boolean value);

  private static native void nativeSetIsCameraHeadingOffsetInteractive(long handle, boolean value);

  private static native void nativeSetIsCameraPitchOffsetInteractive(long handle, boolean value);

  private static native void nativeSetMaxCameraDistance(long handle, double value);

  private static native void nativeSetMaxCameraHeadingOffset(long handle, double value);

  private static native void nativeSetMaxCameraPitchOffset(long handle, double value);

  private static native void nativeSetMinCameraDistance(long handle, double value);

  private static native void nativeSetMinCameraHeadingOffset(long handle, double value);

  private static native void nativeSetMinCameraPitchOffset(long handle, double value);

  private static native void nativeSetTargetOffsetX(long handle, double value);

  private static native void nativeSetTargetOffsetY(long handle, double value);

  private static native void nativeSetTargetOffsetZ(long handle, double value);

  private static native long nativeSetTargetOffsetsAsync(long handle, double x, double y, double z, float stopDistanceDegrees);

  private static native void nativeSetTargetVerticalScreenFactor(long handle, float value);
}
