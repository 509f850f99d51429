/*
 * Wraps a native map-view object behind the inherited mHandle and forwards most calls to static
 * native methods, passing getHandle() first. Wrapper arguments are turned into their own handles,
 * with null sent as 0. Native results that are handles are wrapped through each type's factory,
 * and int codes go through enum fromValue. Rotation and scale notifications are wired by
 * registering this view with the native side while the Java listener is kept in a WeakReference.
 * Those callback registrations are released in dispose before the superclass disposes the view.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMapView extends CoreGeoView {

  /**
   * Creates a new native view and stores its handle; graphicsDpi is passed to native code as
   * getValue(), so it must not be null.
   */
  public CoreMapView(int graphicsContext, int dpi, float color, CorePulseThread graphicsDpi) {
    super();
    mHandle = nativeCreate(graphicsContext, dpi, color, graphicsDpi.getValue());
  }

  /**
   * Builds an instance without creating a native object; createCoreMapViewFromHandle fills in the
   * handle afterwards.
   */
  private CoreMapView() {
    super();
  }

  /**
   * A handle of 0 yields null rather than an empty wrapper, so callers must check the result. If
   * the superclass constructor left a nonzero handle, it is destroyed before being overwritten so
   * that native object is not left without an owner.
   */
  public static CoreMapView createCoreMapViewFromHandle(long handle) {
    CoreMapView value = null;
    if (handle != 0) {
      value = new CoreMapView();
      if (value.mHandle != 0) {
        nativeDestroy(value.mHandle);
      }
      value.mHandle = handle;
    }
    return value;
  }

  /**
   * Callback registrations are released first, then the superclass disposes; the finally block
   * makes the superclass step run even if releasing a callback throws. The order matters because
   * the callback destroy calls still pass mHandle.
   */
  @Override
  public void dispose() {
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  private void disposeInner() {
    // compareAndSet lets only the first call tear down callbacks, so repeated or concurrent
    // dispose calls cannot destroy the same native callback twice.
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
    }
  }

  private void disposeCallbacks() {
    disposeRotationChangedCallback();
    disposeScaleChangedCallback();
  }

  /**
   * Acts only when a registration exists (nonzero handle), then clears both the handle and the
   * listener so a second call is a no-op and a new registration can start from a clean state.
   */
  private void disposeRotationChangedCallback() {
    if (mRotationChangedCallbackHandle != 0) {
      nativeDestroyMapViewRotationChangedCallback(mHandle, mRotationChangedCallbackHandle);
      mRotationChangedCallbackHandle = 0;
      mRotationChangedCallbackListener = null;
    }
  }

  /**
   * Same pattern as the rotation callback, for scale changes.
   */
  private void disposeScaleChangedCallback() {
    if (mScaleChangedCallbackHandle != 0) {
      nativeDestroyMapViewScaleChangedCallback(mHandle, mScaleChangedCallbackHandle);
      mScaleChangedCallbackHandle = 0;
      mScaleChangedCallbackListener = null;
    }
  }

  /**
   * Set once by disposeInner; guards the callback teardown.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native id of the rotation callback registration, 0 when none; it is the id passed back to
   * unregister.
   */
  private long mRotationChangedCallbackHandle;
  /**
   * Native id of the scale callback registration, 0 when none.
   */
  private long mScaleChangedCallbackHandle;

  /**
   * Listeners are held weakly, so a listener with no other strong reference can be collected and
   * its notifications are then silently dropped; callers must keep their own reference.
   */
  private WeakReference<CoreRotationChangedCallbackListener> mRotationChangedCallbackListener;
  private WeakReference<CoreScaleChangedCallbackListener> mScaleChangedCallbackListener;

  public boolean areInsetsValidAfterResize() {
    return nativeAreInsetsValidAfterResize(getHandle());
  }

  public boolean getAllowMagnifierToPanMap() {
    return nativeGetAllowMagnifierToPanMap(getHandle());
  }

  /**
   * Each getter wraps the handle returned by native code in a new Java object; no wrapper is
   * cached in this class.
   */
  public CoreBackgroundGrid getBackgroundGrid() {
    return CoreBackgroundGrid.createCoreBackgroundGridFromHandle(nativeGetBackgroundGrid(getHandle()));
  }

  public CoreGeometryEditor getGeometryEditor() {
    return CoreGeometryEditor.createCoreGeometryEditorFromHandle(nativeGetGeometryEditor(getHandle()));
  }

  public CoreGrid getGrid() {
    return CoreGrid.createFromHandle(nativeGetGrid(getHandle()));
  }

  public CoreLocationDisplay getLocationDisplay() {
    return CoreLocationDisplay.createCoreLocationDisplayFromHandle(nativeGetLocationDisplay(getHandle()));
  }

  public boolean getMagnifierEnabled() {
    return nativeGetMagnifierEnabled(getHandle());
  }

  public CoreMap getMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetMap(getHandle()));
  }

  public double getRotation() {
    return nativeGetRotation(getHandle());
  }

  public double getScale() {
    return nativeGetScale(getHandle());
  }

  public CoreInsets getViewInsets() {
    return CoreInsets.createCoreInsetsFromHandle(nativeGetViewInsets(getHandle()));
  }

  public CorePolygon getVisibleArea() {
    return CorePolygon.createCorePolygonFromHandle(nativeGetVisibleArea(getHandle()));
  }

  /**
   * The native int code is mapped to the enum through fromValue.
   */
  public CoreWrapAroundMode getWrapAroundMode() {
    return CoreWrapAroundMode.fromValue(nativeGetWrapAroundMode(getHandle()));
  }

  public void hideMagnifier() {
    nativeHideMagnifier(getHandle());
  }

  /**
   * Gesture values (translation, velocity, rotation, scale with an anchor screen point as a double
   * array) go straight to native code with no checking here.
   */
  public void interactionDrag(double translateX, double translateY) {
    nativeInteractionDrag(getHandle(), translateX, translateY);
  }

  public void interactionFlingAnimated(double velocityX, double velocityY) {
    nativeInteractionFlingAnimated(getHandle(), velocityX, velocityY);
  }

  public void interactionRotate(double rotation, double[] screenPoint) {
    nativeInteractionRotate(getHandle(), rotation, screenPoint);
  }

  public boolean interactionUseLocationDisplayAnchor() {
    return nativeInteractionUseLocationDisplayAnchor(getHandle());
  }

  public void interactionZoomToScale(double scale, double[] screenPoint) {
    nativeInteractionZoomToScale(getHandle(), scale, screenPoint);
  }

  /**
   * A null point is sent as handle 0; the screen coordinates come back as a double array built by
   * native code.
   */
  public double[] locationToScreen(CorePoint corePoint) {
    return nativeLocationToScreen(getHandle(), corePoint != null ? corePoint.getHandle() : 0);
  }

  /**
   * The listener field is read once into a local, so a concurrent clear between the null check and
   * the call cannot cause a NullPointerException. If no listener is set or it has been collected,
   * the notification is dropped.
   */
  public void onRotationChanged() {
    WeakReference<CoreRotationChangedCallbackListener> listener = mRotationChangedCallbackListener;
    CoreRotationChangedCallbackListener callbackListener = listener != null ? listener.get() : null;
    if (callbackListener != null) {
      callbackListener.rotationChanged();
    }
  }

  /**
   * Same dispatch as onRotationChanged, for scale changes.
   */
  public void onScaleChanged() {
    WeakReference<CoreScaleChangedCallbackListener> listener = mScaleChangedCallbackListener;
    CoreScaleChangedCallbackListener callbackListener = listener != null ? listener.get() : null;
    if (callbackListener != null) {
      callbackListener.scaleChanged();
    }
  }

  /**
   * Inverse of locationToScreen: the screen point array goes to native code and the returned
   * handle is wrapped as a point.
   */
  public CorePoint screenToLocation(double[] screenPoint) {
    return CorePoint.createCorePointFromHandle(nativeScreenToLocation(getHandle(), screenPoint));
  }

  public void setAllowMagnifierToPanMap(boolean allow) {
    nativeSetAllowMagnifierToPanMap(getHandle(), allow);
  }

  /**
   * As with the other setters taking wrapper objects, null is passed as handle 0.
   */
  public void setBackgroundGrid(CoreBackgroundGrid coreBackgroundGrid) {
    nativeSetBackgroundGrid(getHandle(), coreBackgroundGrid != null ? coreBackgroundGrid.getHandle() : 0);
  }

  public void setGeometryEditor(CoreGeometryEditor coreGeometryEditor) {
    nativeSetGeometryEditor(getHandle(), coreGeometryEditor != null ? coreGeometryEditor.getHandle() : 0);
  }

  public void setGrid(CoreGrid coreGrid) {
    nativeSetGrid(getHandle(), coreGrid != null ? coreGrid.getHandle() : 0);
  }

  public void setLocationDisplay(CoreLocationDisplay coreLocationDisplay) {
    nativeSetLocationDisplay(getHandle(), coreLocationDisplay != null ? coreLocationDisplay.getHandle() : 0);
  }

  public void setMagnifierEnabled(boolean magnifierEnabled) {
    nativeSetMagnifierEnabled(getHandle(), magnifierEnabled);
  }

  /**
   * Each image is passed as its own handle with null mapped to 0; the sized variant below also
   * passes a width and height.
   */
  public void setMagnifierImages(CoreImage coreImage, CoreImage coreImage2) {
    nativeSetMagnifierImages(getHandle(), coreImage != null ? coreImage.getHandle() : 0, coreImage2 != null ? coreImage2.getHandle() : 0);
  }

  public void setMagnifierImagesWithSize(CoreImage coreImage, CoreImage coreImage2, float inputWidth, float inputHeight) {
    nativeSetMagnifierImagesWithSize(getHandle(), coreImage != null ? coreImage.getHandle() : 0, coreImage2 != null ? coreImage2.getHandle() : 0, inputWidth, inputHeight);
  }

  public void setMap(CoreMap coreMap) {
    nativeSetMap(getHandle(), coreMap != null ? coreMap.getHandle() : 0);
  }

  /**
   * Any existing registration is released first, so at most one rotation callback is active and
   * passing null just unregisters. The native side is given this view, not the listener; the
   * listener is only reached through onRotationChanged.
   */
  public void setRotationChangedCallback(CoreRotationChangedCallbackListener rotationChangedListener) {
    disposeRotationChangedCallback();

    if (rotationChangedListener != null) {
      mRotationChangedCallbackListener = new WeakReference<>(rotationChangedListener);
      mRotationChangedCallbackHandle = nativeSetRotationChangedCallback(mHandle, this);
    }
  }

  /**
   * Same replace-then-register sequence as setRotationChangedCallback.
   */
  public void setScaleChangedCallback(CoreScaleChangedCallbackListener scaleChangedListener) {
    disposeScaleChangedCallback();

    if (scaleChangedListener != null) {
      mScaleChangedCallbackListener = new WeakReference<>(scaleChangedListener);
      mScaleChangedCallbackHandle = nativeSetScaleChangedCallback(mHandle, this);
    }
  }

  public void setViewInsets(CoreInsets coreInsets) {
    nativeSetViewInsets(getHandle(), coreInsets != null ? coreInsets.getHandle() : 0);
  }

  /**
   * wrapAroundMode must not be null, since its int value is read before the native call.
   */
  public void setWrapAroundMode(CoreWrapAroundMode wrapAroundMode) {
    nativeSetWrapAroundMode(getHandle(), wrapAroundMode.getValue());
  }

  public void showMagnifierAt(double[] screenPoint) {
    nativeShowMagnifierAt(getHandle(), screenPoint);
  }

  public void showMagnifierWithOffsetAt(double[] screenPoint) {
    nativeShowMagnifierWithOffsetAt(getHandle(), screenPoint);
  }

  public void stopAnimations() {
    nativeStopAnimations(getHandle());
  }

  public void stopPanAnimations() {
    nativeStopPanAnimations(getHandle());
  }

  /**
   * Viewpoint setters start a native asynchronous operation and return it wrapped as a CoreTask; a
   * null point or geometry is passed as handle 0.
   */
  public CoreTask setViewpointCenterAsync(CorePoint coreCorePoint) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCenterAsync(getHandle(), coreCorePoint != null ? coreCorePoint.getHandle() : 0));
  }

  public CoreTask setViewpointCenterWithScaleAsync(CorePoint coreCorePoint, double targetScale) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCenterWithScaleAsync(getHandle(), coreCorePoint != null ? coreCorePoint.getHandle() : 0, targetScale));
  }

  public CoreTask setViewpointGeometryAsync(CoreGeometry coreGeometry) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointGeometryAsync(getHandle(), coreGeometry != null ? coreGeometry.getHandle() : 0));
  }

  public CoreTask setViewpointGeometryWithPaddingAsync(CoreGeometry coreGeometry, double padding) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointGeometryWithPaddingAsync(getHandle(), coreGeometry != null ? coreGeometry.getHandle() : 0, padding));
  }

  public CoreTask setViewpointRotationAsync(double viewpointRotation) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointRotationAsync(getHandle(), viewpointRotation));
  }

  public CoreTask setViewpointScaleAsync(double targetScale) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointScaleAsync(getHandle(), targetScale));
  }

  /**
   * coreViewpoint may be null (sent as 0) but animationCv must not, since getValue() is called on
   * it.
   */
  public CoreTask setViewpointWithDurationAndCurveAsync(CoreViewpoint coreViewpoint, float duration, CoreAnimationCurve animationCv) {
    return CoreTask.createCoreTaskFromHandle(nativeSetViewpointWithDurationAndCurveAsync(getHandle(), coreViewpoint != null ? coreViewpoint.getHandle() : 0, duration, animationCv.getValue()));
  }

  public double getUnitsPerDIP() {
    return nativeGetUnitsPerDIP(getHandle());
  }

  /**
   * Native entry points used above; apart from nativeCreate, each takes the view handle as its
   * first argument.
   */
  private static native boolean nativeAreInsetsValidAfterResize(long handle);

  private static native long nativeCreate(int context, int dpi, float units, int source);

  private static native long nativeScreenToLocation(long handle, double[] corePoint);

  private static native double[] nativeLocationToScreen(long handle, long corePoint);

  private static native boolean nativeGetAllowMagnifierToPanMap(long handle);

  private static native long nativeGetBackgroundGrid(long handle);

  private static native long nativeGetGeometryEditor(long handle);

  private static native long nativeGetGrid(long handle);

  private static native long nativeGetLocationDisplay(long handle);

  private static native boolean nativeGetMagnifierEnabled(long handle);

  private static native long nativeGetMap(long handle);

  private static native long nativeGetViewInsets(long handle);

  private static native long nativeGetVisibleArea(long handle);

  private static native int nativeGetWrapAroundMode(long handle);

  private static native void nativeHideMagnifier(long handle);

  private static native void nativeInteractionDrag(long handle, double translateX, double translateY);

  private static native void nativeInteractionFlingAnimated(long handle, double velocityX, double velocityY);

  private static native void nativeInteractionRotate(long handle, double rotation, double[] screenPoint);

  private static native boolean nativeInteractionUseLocationDisplayAnchor(long handle);

  private static native void nativeInteractionZoomToScale(long handle, double scale, double[] screenPoint);

  /**
   * Returns the id of the new registration, kept in a callback handle field and later passed to
   * the matching destroy method.
   */
  private static native long nativeSetRotationChangedCallback(long handle, Object callback);

  private static native void nativeDestroyMapViewRotationChangedCallback(long handle, long callback);

  private static native long nativeSetScaleChangedCallback(long handle, Object callback);

  private static native void nativeDestroyMapViewScaleChangedCallback(long handle, long callback);

  private static native void nativeSetAllowMagnifierToPanMap(long handle, boolean allow);

  private static native void nativeSetBackgroundGrid(long handle, long coreBackgroundGrid);

  private static native void nativeSetGrid(long handle, long coreGrid);

  private static native void nativeSetMagnifierEnabled(long handle, boolean magnifierEnabled);

  private static native void nativeSetMagnifierImages(long handle, long coreImage, long coreImage1);

  private static native void nativeSetMagnifierImagesWithSize(long handle, long coreImage, long coreImage1, float inputWidth, float inputHeight);

  private static native void nativeSetMap(long handle, long coreMap);

  private static native void nativeSetViewInsets(long handle, long coreInsets);

  private static native void nativeSetWrapAroundMode(long handle, int wrapAroundMode);

  private static native void nativeShowMagnifierAt(long handle, double[] screenPoint);

  private static native void nativeShowMagnifierWithOffsetAt(long handle, double[] screenPoint);

  private static native void nativeStopAnimations(long handle);

  private static native void nativeStopPanAnimations(long handle);

  private static native long nativeSetViewpointCenterAsync(long handle, long coreCorePoint);

  private static native long nativeSetViewpointCenterWithScaleAsync(long handle, long coreCorePoint, double targetScale);

  private static native long nativeSetViewpointGeometryAsync(long handle, long coreGeometry);

  private static native long nativeSetViewpointGeometryWithPaddingAsync(long handle, long coreGeometry, double padding);

  private static native long nativeSetViewpointRotationAsync(long handle, double viewpointRotation);

  private static native long nativeSetViewpointScaleAsync(long handle, double targetScale);

  private static native long nativeSetViewpointWithDurationAndCurveAsync(long handle, long coreViewpoint, float duration, int animationCv);

  private static native void nativeSetGeometryEditor(long handle, long coreGeometryEditor);

  private static native void nativeSetLocationDisplay(long handle, long coreLocationDisplay);

  private static native double nativeGetUnitsPerDIP(long handle);

  private static native double nativeGetScale(long handle);

  private static native double nativeGetRotation(long handle);
}
