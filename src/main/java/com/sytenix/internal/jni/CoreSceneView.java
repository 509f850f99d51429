/*
 * Wraps a native scene view, addressed by the inherited mHandle, and forwards each Java call to a
 * static native method along with that handle. Getters wrap the returned handles or integer codes
 * in Java objects or enum constants, and setters send 0 for a null object argument. The view also
 * relays two memory requests. Each callback setter registers this view with native code and keeps
 * only a weak reference to the caller's listener, and onTotalMemory or onUsedMemory forward to
 * that listener while it still exists. dispose tears down both registrations once, then calls the
 * parent's dispose.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 *   C-level object that supports manipulation of views on a scene. It provides interaction
 *   methods, a camera controller, and a viewpoint camera that can be set or used as
 *   a target. The SceneView allows setting memory and cache parameters. The CoreSceneView
 *   holds image overlays and analysis overlays.
 * </p>
 */
public class CoreSceneView extends CoreGeoView {
  /**
   * Native handle of the total-memory callback registration; 0 means nothing is registered, which
   * disposeTotalMemoryCallback checks before destroying anything.
   */
  private long mTotalMemoryCallbackHandle;
  /**
   * Only a weak reference is kept, so registering does not keep the listener alive; once the
   * caller drops it and it is collected, onTotalMemory finds null and does nothing.
   */
  private WeakReference<CoreTotalMemoryRequestCallbackCallbackListener> mTotalMemoryCallbackListener;
  /**
   * Native handle of the used-memory callback registration, 0 when there is none; it is set and
   * cleared together with mUsedMemoryCallbackListener.
   */
  private long mUsedMemoryCallbackHandle;
  /**
   * Weakly held for the same reason as the total-memory listener; onUsedMemory skips the call once
   * it has been collected.
   */
  private WeakReference<CoreUsedMemoryRequestCallbackCallbackListener> mUsedMemoryCallbackListener;

  /**
   * Guards disposeInner so callback teardown runs at most once, even when dispose and the
   * finalizer both run or race on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Used only by createCoreSceneViewFromHandle, which assigns an existing native handle instead of
   * creating a new view.
   */
  private CoreSceneView() { }

  public CoreSceneView(int width, int height, float pixelScale, CorePulseThread pulseThread)
  {
    // The pulse thread is passed as its integer value, so pulseThread must not be null.
    mHandle = nativeCreate(width, height, pixelScale, pulseThread.getValue());
  }

  /**
   * Releases the callback registrations first, because their teardown needs mHandle to still name
   * the view they were registered on, and then lets the parent dispose.
   */
  public void dispose() {
    try {
      disposeInner();
    }
    finally {
      // Placed in finally so the parent's disposal still runs if destroying a callback
      // registration throws.
      super.dispose();
    }
  }

  /**
   * Only tears down callbacks. Any exception is printed rather than propagated, so super.finalize
   * still runs.
   */
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSceneView.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Wraps an existing native handle without creating a view; a handle of 0 yields null.
   */
  public static CoreSceneView createCoreSceneViewFromHandle(long handle) {
    CoreSceneView object = null;
    if (handle != 0) {
      object = new CoreSceneView();
      // If the parent constructor left a handle on the new instance, it is destroyed before being
      // replaced, so only the adopted handle remains.
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  /**
   * Each step does nothing when its registration handle is already 0.
   */
  private void disposeCallbacks() {
    disposeTotalMemoryCallback();
    disposeUsedMemoryCallback();
  }

  private void disposeInner() {
    // compareAndSet flips the flag only for the first caller, so a second dispose or a later
    // finalize finds true and skips teardown.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
    }
  }

  private void disposeTotalMemoryCallback() {
    // After destroying the registration, the handle and the listener are cleared, so a repeat call
    // does nothing and onTotalMemory stops forwarding.
    if (mTotalMemoryCallbackHandle != 0) {
      nativeDestroySceneViewTotalMemoryCallback(mHandle, mTotalMemoryCallbackHandle);
      mTotalMemoryCallbackHandle = 0;
      mTotalMemoryCallbackListener = null;
    }
  }

  private void disposeUsedMemoryCallback() {
    if (mUsedMemoryCallbackHandle != 0) {
      // Teardown needs both the view handle and the registration handle.
      nativeDestroySceneViewUsedMemoryCallback(mHandle, mUsedMemoryCallbackHandle);
      mUsedMemoryCallbackHandle = 0;
      mUsedMemoryCallbackListener = null;
    }
  }

  public CoreColor getAmbientLightColor() {
    return CoreColor.createFromHandle(nativeGetAmbientLightColor(getHandle()));
  }

  public CoreVector getAnalysisOverlays() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAnalysisOverlays(getHandle()));
  }

  public CoreAtmosphereEffect getAtmosphereEffect() {
    // Native code returns an integer code, which fromValue maps to a constant.
    return CoreAtmosphereEffect.fromValue(nativeGetAtmosphereEffect(getHandle()));
  }

  public CoreCameraController getCameraController() {
    return CoreCameraController.createFromHandle(nativeGetCameraController(getHandle()));
  }

  public CoreCamera getCurrentViewpointCamera() {
    return CoreCamera.createCoreCameraFromHandle(nativeGetCurrentViewpointCamera(getHandle()));
  }

  public boolean getEnableCaching() {
    return nativeGetEnableCaching(getHandle());
  }

  public double getFieldOfView() {
    return nativeGetFieldOfView(getHandle());
  }

  public double getFieldOfViewDistortionRatio() {
    return nativeGetFieldOfViewDistortionRatio(getHandle());
  }

  public CoreVector getImageOverlays() {
    return CoreVector.createCoreVectorFromHandle(nativeGetImageOverlays(getHandle()));
  }

  public CoreScene getScene() {
    return CoreScene.createCoreSceneFromHandle(nativeGetScene(getHandle()));
  }

  public CoreSpaceEffect getSpaceEffect() {
    return CoreSpaceEffect.fromValue(nativeGetSpaceEffect(getHandle()));
  }

  public CoreLightingMode getSunLighting() {
    return CoreLightingMode.fromValue(nativeGetSunLighting(getHandle()));
  }

  public CoreDateTime getSunTime() {
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetSunTime(getHandle()));
  }

  public void interactionActivateFlick() {
    nativeInteractionActivateFlick(getHandle());
  }

  public void interactionCancelFlick() {
    nativeInteractionCancelFlick(getHandle());
  }

  /**
   * The pan, rotate and zoom updates work relative to the origin set here, so call this before
   * them; the array is handed to native code unchanged.
   */
  public void interactionSetOrigin(double[] screenCoordinates) {
    nativeInteractionSetOrigin(getHandle(), screenCoordinates);
  }

  public void interactionUpdateHeadingAndPitch(double displacementX, double displacementY) {
    nativeInteractionUpdateHeadingAndPitch(getHandle(), displacementX, displacementY);
  }

  public void interactionUpdatePanOrigin(double dx, double dy) {
    nativeInteractionUpdatePanOrigin(getHandle(), dx, dy);
  }

  public void interactionUpdateRotateAroundOrigin(double dx, double dy) {
    nativeInteractionUpdateRotateAroundOrigin(getHandle(), dx, dy);
  }

  public void interactionUpdateZoomToOrigin(double displacement) {
    nativeInteractionUpdateZoomToOrigin(getHandle(), displacement);
  }

  /**
   * A null location is sent as handle 0, and the native result handle is wrapped in a
   * CoreLocationToScreenResult.
   */
  public CoreLocationToScreenResult locationToScreen(CorePoint location) {
    long jni_location = 0;
    if (location != null) {
      jni_location = location.getHandle();
    }

    return CoreLocationToScreenResult.createCoreLocationToScreenResultFromHandle(nativeLocationToScreen(getHandle(), jni_location));
  }

  /**
   * Reads the weak listener and calls it only if one is registered and has not been collected;
   * otherwise the request is silently ignored.
   */
  public void onTotalMemory() {
    CoreTotalMemoryRequestCallbackCallbackListener callbackListener = null;
    if (mTotalMemoryCallbackListener != null)
      callbackListener = mTotalMemoryCallbackListener.get();
    if (callbackListener != null)
      callbackListener.totalMemoryRequestCallback();
  }

  public void onUsedMemory() {
    CoreUsedMemoryRequestCallbackCallbackListener callbackListener = null;
    if (mUsedMemoryCallbackListener != null)
      callbackListener = mUsedMemoryCallbackListener.get();
    if (callbackListener != null)
      callbackListener.usedMemoryRequestCallback();
  }

  public CorePoint screenToBaseSurface(double[] screenCoordinates) {
    return CorePoint.createCorePointFromHandle(nativeScreenToBaseSurface(getHandle(), screenCoordinates));
  }

  /**
   * Returns a CoreTask that wraps the native task handle rather than a point.
   */
  public CoreTask screenToLocationAsync(double[] screenCoordinates) {
    return CoreTask.createCoreTaskFromHandle(nativeScreenToLocationAsync(getHandle(), screenCoordinates));
  }

  /**
   * As in the other object setters, a null argument is sent as handle 0.
   */
  public void setAmbientLightColor(CoreColor ambientLightColor) {
    long jni_ambientLightColor = 0;
    if (ambientLightColor != null) {
      jni_ambientLightColor = ambientLightColor.getHandle();
    }
    nativeSetAmbientLightColor(getHandle(), jni_ambientLightColor);
  }

  public void setAnalysisOverlays(CoreVector analysisOverlays) {
    long jni_analysisOverlays = 0;
    if (analysisOverlays != null) {
      jni_analysisOverlays = analysisOverlays.getHandle();
    }
    nativeSetAnalysisOverlays(getHandle(), jni_analysisOverlays);
  }

  public void setAtmosphereEffect(CoreAtmosphereEffect atmosphereEffect) {
    // The enum's integer value is read, so a null atmosphereEffect throws NullPointerException
    // before native code is reached; the same holds for the other enum setters.
    nativeSetAtmosphereEffect(getHandle(), atmosphereEffect.getValue());
  }

  public void setCameraController(CoreCameraController cameraController) {
    long jni_cameraController = 0;
    if (cameraController != null) {
      jni_cameraController = cameraController.getHandle();
    }
    nativeSetCameraController(getHandle(), jni_cameraController);
  }

  public void setEnableCaching(boolean enableCaching) {
    nativeSetEnableCaching(getHandle(), enableCaching);
  }

  public void setFieldOfView(double fieldOfView) {
    nativeSetFieldOfView(getHandle(), fieldOfView);
  }

  public void setFieldOfViewAndDistortionRatio(double fieldOfView, double distortionRatio) {
    // Sets both values in one native call rather than through two separate setters.
    nativeSetFieldOfViewAndDistortionRatio(getHandle(), fieldOfView, distortionRatio);
  }

  public void setFieldOfViewFromLensIntrinsics(float fx, float fy, float cx, float cy, float width, float height, CoreDeviceOrientation orientation) {
    // Lens intrinsics and image size are passed as floats; orientation must be non-null because
    // its integer value is read.
    nativeSetFieldOfViewFromLensIntrinsics(getHandle(), fx, fy, cx, cy, width, height, orientation.getValue());
  }

  public void setImageOverlays(CoreVector imageOverlays) {
    long jni_imageOverlays = 0;
    if (imageOverlays != null) {
      jni_imageOverlays = imageOverlays.getHandle();
    }
    nativeSetImageOverlays(getHandle(), jni_imageOverlays);
  }

  public void setScene(CoreScene scene) {
    long jni_scene = 0;
    if (scene != null) {
      jni_scene = scene.getHandle();
    }
    nativeSetScene(getHandle(), jni_scene);
  }

  public void setSpaceEffect(CoreSpaceEffect spaceEffect) {
    nativeSetSpaceEffect(getHandle(), spaceEffect.getValue());
  }

  public void setSunLighting(CoreLightingMode sunLighting) {
    nativeSetSunLighting(getHandle(), sunLighting.getValue());
  }

  public void setSunTime(CoreDateTime sunTime) {
    long jni_sunTime = 0;
    if (sunTime != null) {
      jni_sunTime = sunTime.getHandle();
    }
    nativeSetSunTime(getHandle(), jni_sunTime);
  }

  public void setTotalMemory(long totalMemory) {
    nativeSetTotalMemory(getHandle(), totalMemory);
  }

  public void setTotalMemoryCallback(CoreTotalMemoryRequestCallbackCallbackListener callback) {
    // Removes any previous registration first, so at most one total-memory registration exists at
    // a time; passing null just clears the current one.
    disposeTotalMemoryCallback();
    if (callback != null) {
      mTotalMemoryCallbackListener = new WeakReference<CoreTotalMemoryRequestCallbackCallbackListener>(callback);
      // The view itself, not the listener, is passed to native code, and the returned handle is
      // kept for later teardown.
      mTotalMemoryCallbackHandle = nativeSetTotalMemoryCallback(mHandle, this);
    }
  }

  public void setUsedMemory(long usedMemory) {
    nativeSetUsedMemory(getHandle(), usedMemory);
  }

  public void setUsedMemoryCallback(CoreUsedMemoryRequestCallbackCallbackListener callback) {
    // Uses the same replace-then-register steps as setTotalMemoryCallback; null only clears the
    // existing registration.
    disposeUsedMemoryCallback();
    if (callback != null) {
      mUsedMemoryCallbackListener = new WeakReference<CoreUsedMemoryRequestCallbackCallbackListener>(callback);
      mUsedMemoryCallbackHandle = nativeSetUsedMemoryCallback(mHandle, this);
    }
  }

  public void setViewpointCamera(CoreCamera viewpointCamera) {
    long jni_viewpointCamera = 0;
    if (viewpointCamera != null) {
      jni_viewpointCamera = viewpointCamera.getHandle();
    }
    nativeSetViewpointCamera(getHandle(), jni_viewpointCamera);
  }

  /**
   * Async form of setViewpointCamera that returns a task for the camera change; a null camera is
   * sent as 0.
   */
  public CoreTask setViewpointCameraAsync(CoreCamera viewpointCamera) {
    long jni_viewpointCamera = 0;
    if (viewpointCamera != null) {
      jni_viewpointCamera = viewpointCamera.getHandle();
    }

    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCameraAsync(getHandle(), jni_viewpointCamera));
  }

  /**
   * duration is forwarded as a float; otherwise this matches setViewpointCameraAsync.
   */
  public CoreTask setViewpointCameraWithDurationAsync(CoreCamera viewpointCamera, float duration) {
    long jni_viewpointCamera = 0;
    if (viewpointCamera != null) {
      jni_viewpointCamera = viewpointCamera.getHandle();
    }

    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCameraWithDurationAsync(getHandle(), jni_viewpointCamera, duration));
  }

  /**
   * Returns the handle of the newly created native view, which the constructor stores in mHandle.
   */
  private static native long nativeCreate(int width, int height, float pixelScale, int pulseThread);
  private static native long nativeGetAmbientLightColor(long handle);
  private static native long nativeGetAnalysisOverlays(long handle);
  private static native int nativeGetAtmosphereEffect(long handle);
  private static native long nativeGetCameraController(long handle);
  private static native long nativeGetCurrentViewpointCamera(long handle);
  private static native boolean nativeGetEnableCaching(long handle);
  private static native double nativeGetFieldOfView(long handle);
  private static native double nativeGetFieldOfViewDistortionRatio(long handle);
  private static native long nativeGetImageOverlays(long handle);
  private static native long nativeGetScene(long handle);
  private static native int nativeGetSpaceEffect(long handle);
  private static native int nativeGetSunLighting(long handle);
  private static native long nativeGetSunTime(long handle);
  private static native void nativeInteractionActivateFlick(long handle);
  private static native void nativeInteractionCancelFlick(long handle);
  /**
   * Sets the origin of an interaction from the given screen coordinates.
   * @param handle
   * @param screenCoordinates The screen coordinates of the interaction origin
   */
  private static native void nativeInteractionSetOrigin(long handle, double[] screenCoordinates);
  /**
   * Rotates the camera by manipulating the heading and pitch.
   * @param handle
   * @param displacementX The displacement in x of the rotation
   * @param displacementY The displacement in y of the rotation
   */
  private static native void nativeInteractionUpdateHeadingAndPitch(long handle, double displacementX, double displacementY);
  /**
   * Pans the camera interactively based on the origin set with InteractionSetOrigin(double[]).
   * @param handle
   * @param dx The pan displacement in x
   * @param dy The pan displacement in y
   */
  private static native void nativeInteractionUpdatePanOrigin(long handle, double dx, double dy);
  /**
   * Rotates the camera interactively based on the origin set with InteractionSetOrigin(double[]).
   * @param handle
   * @param dx The rotation displacement in x
   * @param dy The rotation displacement in y
   */
  private static native void nativeInteractionUpdateRotateAroundOrigin(long handle, double dx, double dy);
  /**
   * Zooms to the interaction origin.
   * @param handle
   * @param displacement The zoom displacement
   */
  private static native void nativeInteractionUpdateZoomToOrigin(long handle, double displacement);
  /**
   * Transforms a point in world space into a screen location.
   * @param handle
   * @param location The location to convert to a screen point.
   */
  private static native long nativeLocationToScreen(long handle, long location);
  /**
   * Transforms a screen coordinate into a point on the base surface.
   * @param handle
   * @param screenCoordinates The screen coordinates of the location to convert
   */
  private static native long nativeScreenToBaseSurface(long handle, double[] screenCoordinates);
  /**
   * Converts a screen coordinate into a location in the scene.
   * @param handle
   * @param screenCoordinates The screen coordinates of the location to be converted.
   */
  private static native long nativeScreenToLocationAsync(long handle, double[] screenCoordinates);
  private static native void nativeSetAmbientLightColor(long handle, long ambientLightColor);
  private static native void nativeSetAnalysisOverlays(long handle, long analysisOverlays);
  private static native void nativeSetAtmosphereEffect(long handle, int atmosphereEffect);
  private static native void nativeSetCameraController(long handle, long cameraController);
  private static native void nativeSetEnableCaching(long handle, boolean enableCaching);
  private static native void nativeSetFieldOfView(long handle, double fieldOfView);
  private static native void nativeSetFieldOfViewAndDistortionRatio(long handle, double fieldOfView, double distortionRatio);
  private static native void nativeSetFieldOfViewFromLensIntrinsics(long handle, float fx, float fy, float cx, float cy, float width, float height, int orientation);
  private static native void nativeSetImageOverlays(long handle, long imageOverlays);
  private static native void nativeSetScene(long handle, long scene);
  private static native void nativeSetSpaceEffect(long handle, int spaceEffect);
  private static native void nativeSetSunLighting(long handle, int sunLighting);
  private static native void nativeSetSunTime(long handle, long sunTime);
  private static native void nativeSetTotalMemory(long handle, long totalMemory);
  /**
   * Takes the view as a plain Object and returns the registration handle stored in
   * mTotalMemoryCallbackHandle.
   */
  private static native long nativeSetTotalMemoryCallback(long handle, Object callbackListener);
  private static native void nativeSetUsedMemory(long handle, long usedMemory);
  private static native long nativeSetUsedMemoryCallback(long handle, Object callbackListener);
  private static native void nativeSetViewpointCamera(long handle, long viewpointCamera);
  private static native long nativeSetViewpointCameraAsync(long handle, long viewpointCamera);
  private static native long nativeSetViewpointCameraWithDurationAsync(long handle, long viewpointCamera, float duration);
  /**
   * Both teardown natives take the view handle together with the registration handle.
   */
  private static native void nativeDestroySceneViewTotalMemoryCallback(long nativeHandle, long callbackHandle);
  private static native void nativeDestroySceneViewUsedMemoryCallback(long nativeHandle, long callbackHandle);

}
