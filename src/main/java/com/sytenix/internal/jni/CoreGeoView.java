/*
 * Wraps a native geo view object, identified by a long handle, in a Java object whose forwarding
 * methods call a static native function with that handle as the first argument. Wrapper arguments
 * are reduced to their own handles, with null becoming 0. Native results come back either as
 * handles, which the matching createXFromHandle factories turn into wrappers, or as ints, which
 * fromValue turns into enums. For each event the view keeps a weak reference to one listener and a
 * native registration handle, and a public on-method forwards the event to that listener if it is
 * still reachable. Disposal happens at most once: it first removes every registered callback while
 * the view handle is still valid, then destroys the native view and sets the handle to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Closeable so that a try-with-resources block releases the native view through close
 * and dispose.
 */
public  class CoreGeoView implements Closeable {

  static {
    // Runs when the class is initialized, so this setup finishes before any static or native
    // method of this class can be invoked.
    ArcGISEnvironment.initialize();
  }

  /**
   * Wraps a handle as a plain CoreGeoView without asking the native side what kind of view it is.
   * A 0 handle yields null rather than a wrapper. The returned object takes the handle as it is,
   * so disposing the wrapper destroys that native object.
   */
  public  static CoreGeoView createCoreGeoViewFromHandle(long handle) {
    if (handle != 0) {
      CoreGeoView result = new CoreGeoView();
      // If construction had produced a native object of its own, that object is destroyed before
      // the given handle replaces it, so it is not left without an owner.
      if (result.mHandle != 0) {
        CoreGeoView.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    } else {
      return null;
    }
  }

  /**
   * Chooses the wrapper subclass from the type the native object reports: a MAPVIEW handle becomes
   * a CoreMapView and a SCENEVIEW handle becomes a CoreSceneView. A 0 handle returns null without
   * querying native code.
   */
  public static CoreGeoView createFromHandle(long handle) {
    if (handle != 0) {
      CoreGeoViewType objectType = CoreGeoViewType.fromValue(CoreGeoView.nativeGetObjectType(handle));
      switch(objectType) {
        case MAPVIEW:
          return CoreMapView.createCoreMapViewFromHandle(handle);
        case SCENEVIEW:
          return CoreSceneView.createCoreSceneViewFromHandle(handle);
        default:
          // Any reported type other than the two view kinds ends here, so callers get an exception
          // rather than a wrapper of the wrong class.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: "
              + objectType.toString());
      }
    } else {
      return null;
    }
  }

    /**
     * Destroys the native object behind a handle. Both disposeInner and
     * createCoreGeoViewFromHandle call it.
     */
    public static native void nativeDestroy(long p);

  /**
   * Each destroy-callback function takes the view handle and the registration handle that the
   * matching nativeSet...Callback returned.
   */
  private  static native void nativeDestroyGeoViewAttributionChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewDrawRequestedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewDrawStatusChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewLayerViewStateChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewNavigationChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewSpatialReferenceChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewTimeExtentChangedCallback(long p, long o);

  private  static native void nativeDestroyGeoViewViewpointChangedCallback(long p, long o);

  /**
   * Handle of the wrapped native view. 0 means there is none, either before a factory sets it or
   * after disposeInner clears it.
   */
  protected  long mHandle;

    /**
     * The native entry points from here on take the view handle first. Object arguments are other
     * handles, screen points are double arrays, and enum arguments are their int values.
     */
    private static native void nativeDraw(long p, long o);

  private  static native long nativeExportImageAsync(long p);

  private  static native void nativeGeometryEditorInteractionCancel(long p);

  private  static native void nativeGeometryEditorInteractionDragEnd(long p, double[] o);

  private  static native void nativeGeometryEditorInteractionDragMove(long p, double[] o);

  private  static native boolean nativeGeometryEditorInteractionDragStart(long p, double[] o, int n);

  private  static native boolean nativeGeometryEditorInteractionLongPress(long p, double[] o, int n);

  private  static native boolean nativeGeometryEditorInteractionTap(long p, double[] o, int n);

  private  static native byte[] nativeGetAttributionText(long p);

  private  static native long nativeGetCurrentViewpoint(long p, int n);

  private  static native int nativeGetDrawStatus(long p);

  private  static native long nativeGetGraphicsOverlays(long p);

  private  static native int nativeGetHeight(long p);

  private  static native boolean nativeGetIsAttributionTextVisible(long p);

  private  static native boolean nativeGetIsInteracting(long p);

  private  static native boolean nativeGetIsNavigating(long p);

  private  static native boolean nativeGetIsWrapAroundEnabled(long p);

  private  static native long nativeGetLabeling(long p);

  private  static native long nativeGetLayerViewState(long p, long o);

  private  static native int nativeGetObjectType(long p);

  private  static native long nativeGetSelectionProperties(long p);

  private  static native long nativeGetSpatialReference(long p);

  private  static native long nativeGetTimeExtent(long p);

  private  static native int nativeGetWidth(long p);

  private  static native boolean nativeHasValidSize(long p);

  private  static native long nativeIdentifyGraphicsOverlay(long p, long o, double[] o_, double n, boolean n_);

  private  static native long nativeIdentifyGraphicsOverlayWithMaxResults(long p, long o, double[] o_, double n, boolean n_, int n__);

  private  static native long nativeIdentifyGraphicsOverlays(long p, double[] o, double n, boolean n_);

  private  static native long nativeIdentifyGraphicsOverlaysWithMaxResults(long p, double[] o, double n, boolean n_, int n__);

  private  static native long nativeIdentifyLayer(long p, long o, double[] o_, double n, boolean n_);

  private  static native long nativeIdentifyLayerWithMaxResults(long p, long o, double[] o_, double n, boolean n_, int n__);

  private  static native long nativeIdentifyLayers(long p, double[] o, double n, boolean n_);

  private  static native long nativeIdentifyLayersWithMaxResults(long p, double[] o, double n, boolean n_, int n__);

  private  static native void nativeInteractionZoomInAnimated(long p, double[] o, double n);

  private  static native void nativeInteractionZoomOutAnimated(long p, double[] o, double n);

  private  static native boolean nativeIsPaused(long p);

  private  static native void nativePause(long p, long o, int n);

  private  static native void nativePulse(long p);

  private  static native void nativeResize(long p, int n, int n_);

  private  static native void nativeResume(long p, long o);

  /**
   * Each nativeSet...Callback receives this view as a plain Object and returns a registration
   * handle, which is kept so the registration can be removed later.
   */
  private  static native long nativeSetAttributionChangedCallback(long p, Object o);

  private  static native long nativeSetBookmarkAsync(long p, long o);

  private  static native long nativeSetDrawRequestedCallback(long p, Object o);

  private  static native long nativeSetDrawStatusChangedCallback(long p, Object o);

  private  static native void nativeSetGraphicsOverlays(long p, long o);

  private  static native void nativeSetIsAttributionTextVisible(long p, boolean n);

  private  static native void nativeSetIsInteracting(long p, boolean n);

  private  static native void nativeSetLabeling(long p, long o);

  private  static native long nativeSetLayerViewStateChangedCallback(long p, Object o);

  private  static native long nativeSetNavigationChangedCallback(long p, Object o);

  private  static native void nativeSetPulseRate(long p, long n);

  private  static native void nativeSetScreenScale(long p, float n);

  private  static native void nativeSetSelectionProperties(long p, long o);

  private  static native long nativeSetSpatialReferenceChangedCallback(long p, Object o);

  private  static native void nativeSetTimeExtent(long p, long o);

  private  static native long nativeSetTimeExtentChangedCallback(long p, Object o);

  private  static native void nativeSetViewpoint(long p, long o);

  private  static native long nativeSetViewpointAsync(long p, long o);

  private  static native long nativeSetViewpointChangedCallback(long p, Object o);

  private  static native long nativeSetViewpointWithDurationAsync(long p, long o, float n);

  /**
   * Set once by disposeInner, so native teardown cannot run twice even if dispose and close are
   * both called.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0. The factories in this class assign the handle after construction.
   */
  protected CoreGeoView() {

  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Calls after the first do nothing, because disposeInner checks mDisposed.
   */
  public void dispose() {
    disposeInner();
  }

  public void draw(CoreDevice device) {
    // A null device reaches native code as handle 0.
    CoreGeoView.nativeDraw(getHandle(), device != null ? device.getHandle() : 0);
  }

  public CoreTask exportImageAsync() {
    // Returns at once with a task wrapper. The exported image comes later through that task, not
    // from this call.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeExportImageAsync(getHandle()));
  }

  public void geometryEditorInteractionCancel() {
    CoreGeoView.nativeGeometryEditorInteractionCancel(getHandle());
  }

  public void geometryEditorInteractionDragEnd(double[] screenCoordinates) {
    // Unlike the start, tap and long-press calls, the end and move calls take no device type and
    // return nothing.
    CoreGeoView.nativeGeometryEditorInteractionDragEnd(getHandle(), screenCoordinates);
  }

  public void geometryEditorInteractionDragMove(double[] screenCoordinates) {
    CoreGeoView.nativeGeometryEditorInteractionDragMove(getHandle(), screenCoordinates);
  }

  /**
   * deviceType must not be null, because its getValue is called before the native call. The
   * coordinate array is passed unchanged.
   */
  public boolean geometryEditorInteractionDragStart(double[] screenCoordinates, CoreInteractionDeviceType deviceType) {
    return CoreGeoView.nativeGeometryEditorInteractionDragStart(getHandle(), screenCoordinates, deviceType.getValue());
  }

  public boolean geometryEditorInteractionLongPress(double[] screenCoordinates, CoreInteractionDeviceType deviceType) {
    return CoreGeoView.nativeGeometryEditorInteractionLongPress(getHandle(), screenCoordinates, deviceType.getValue());
  }

  public boolean geometryEditorInteractionTap(double[] screenCoordinate, CoreInteractionDeviceType deviceType) {
    return CoreGeoView.nativeGeometryEditorInteractionTap(getHandle(), screenCoordinate, deviceType.getValue());
  }

  public String getAttributionText() {
    // Native code returns the text as raw bytes, which are decoded here as UTF-8. A null array
    // stays null instead of becoming an empty string.
    byte[] attributionTextBytes = CoreGeoView.nativeGetAttributionText(getHandle());
    return attributionTextBytes != null ? new String(attributionTextBytes, StandardCharsets.UTF_8) : null;
  }

  public CoreViewpoint getCurrentViewpoint(CoreViewpointType viewpointType) {
    // viewpointType must not be null, because its int value is read before the native call.
    return CoreViewpoint.createCoreViewpointFromHandle(CoreGeoView.nativeGetCurrentViewpoint(getHandle(), viewpointType.getValue()));
  }

  public CoreDrawStatus getDrawStatus() {
    // The native int status is mapped to the enum through fromValue.
    return CoreDrawStatus.fromValue(CoreGeoView.nativeGetDrawStatus(getHandle()));
  }

  public CoreVector getGraphicsOverlays() {
    // The overlays come back as a CoreVector wrapper around the native collection handle.
    return CoreVector.createCoreVectorFromHandle(CoreGeoView.nativeGetGraphicsOverlays(getHandle()));
  }

  public long getHandle() {
    // After disposal this returns 0, and that 0 is what every later forwarding call passes to
    // native code.
    return mHandle;
  }

  public int getHeight() {
    return CoreGeoView.nativeGetHeight(getHandle());
  }

  public boolean getIsAttributionTextVisible() {
    return CoreGeoView.nativeGetIsAttributionTextVisible(getHandle());
  }

  public boolean getIsInteracting() {
    return CoreGeoView.nativeGetIsInteracting(getHandle());
  }

  public boolean getIsNavigating() {
    return CoreGeoView.nativeGetIsNavigating(getHandle());
  }

  public boolean getIsWrapAroundEnabled() {
    return CoreGeoView.nativeGetIsWrapAroundEnabled(getHandle());
  }

  public CoreViewLabelProperties getLabeling() {
    return CoreViewLabelProperties.createCoreViewLabelPropertiesFromHandle(CoreGeoView.nativeGetLabeling(getHandle()));
  }

  public CoreLayerViewState getLayerViewState(CoreLayer layer) {
    // A null layer is sent as handle 0.
    return CoreLayerViewState.createCoreLayerViewStateFromHandle(CoreGeoView.nativeGetLayerViewState(getHandle(), layer != null ? layer.getHandle() : 0));
  }

  public CoreGeoViewType getObjectType() {
    // Makes the same native type query that createFromHandle uses to choose a subclass.
    return CoreGeoViewType.fromValue(CoreGeoView.nativeGetObjectType(getHandle()));
  }

  public CoreSelectionProperties getSelectionProperties() {
    return CoreSelectionProperties.createCoreSelectionPropertiesFromHandle(CoreGeoView.nativeGetSelectionProperties(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(CoreGeoView.nativeGetSpatialReference(getHandle()));
  }

  public CoreTimeExtent getTimeExtent() {
    return CoreTimeExtent.createCoreTimeExtentFromHandle(CoreGeoView.nativeGetTimeExtent(getHandle()));
  }

  public int getWidth() {
    return CoreGeoView.nativeGetWidth(getHandle());
  }

  public boolean hasValidSize() {
    // Answers from native state, separately from getWidth and getHeight.
    return CoreGeoView.nativeHasValidSize(getHandle());
  }

  public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay overlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
    // Starts an identify at a screen point and returns a task wrapper for its eventual result. A
    // null overlay is sent as handle 0, and tolerance and returnPopupsOnly are passed through
    // unchanged.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyGraphicsOverlay(getHandle(), overlay != null ? overlay.getHandle() : 0, screenCoordinate, tolerance, returnPopupsOnly));
  }

  public CoreTask identifyGraphicsOverlayWithMaxResults(CoreGraphicsOverlay overlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResultsPerLayer) {
    // Same as identifyGraphicsOverlay plus the int maximumResultsPerLayer, which is passed
    // straight to native code.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyGraphicsOverlayWithMaxResults(getHandle(), overlay != null ? overlay.getHandle() : 0, screenCoordinate, tolerance, returnPopupsOnly, maximumResultsPerLayer));
  }

  public CoreTask identifyGraphicsOverlays(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
    // Has no overlay argument, so the native call receives only the point, tolerance and flag.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyGraphicsOverlays(getHandle(), screenCoordinate, tolerance, returnPopupsOnly));
  }

  public CoreTask identifyGraphicsOverlaysWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResultsPerLayer) {
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyGraphicsOverlaysWithMaxResults(getHandle(), screenCoordinate, tolerance, returnPopupsOnly, maximumResultsPerLayer));
  }

  public CoreTask identifyLayer(CoreLayer layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
    // Layer counterpart of identifyGraphicsOverlay. A null layer becomes handle 0.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyLayer(getHandle(), layer != null ? layer.getHandle() : 0, screenCoordinate, tolerance, returnPopupsOnly));
  }

  public CoreTask identifyLayerWithMaxResults(CoreLayer layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResultsPerLayer) {
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyLayerWithMaxResults(getHandle(), layer != null ? layer.getHandle() : 0, screenCoordinate, tolerance, returnPopupsOnly, maximumResultsPerLayer));
  }

  public CoreTask identifyLayers(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
    // Has no layer argument, unlike identifyLayer.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyLayers(getHandle(), screenCoordinate, tolerance, returnPopupsOnly));
  }

  public CoreTask identifyLayersWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maximumResultsPerLayer) {
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeIdentifyLayersWithMaxResults(getHandle(), screenCoordinate, tolerance, returnPopupsOnly, maximumResultsPerLayer));
  }

  public void interactionZoomInAnimated(double[] screenCoordinate, double scaleFactor) {
    // The screen point and scale factor go to native code unchanged. The zoom-out variant below
    // has the same shape.
    CoreGeoView.nativeInteractionZoomInAnimated(getHandle(), screenCoordinate, scaleFactor);
  }

  public void interactionZoomOutAnimated(double[] screenCoordinate, double scaleFactor) {
    CoreGeoView.nativeInteractionZoomOutAnimated(getHandle(), screenCoordinate, scaleFactor);
  }

  public boolean isPaused() {
    // Reports the native paused state, which pause and resume change.
    return CoreGeoView.nativeIsPaused(getHandle());
  }

  // onAttributionChanged event callback handling
  private WeakReference<CoreAttributionChangedCallbackListener> attributionChangedCallbackListener;
  /**
   * Registration handle from nativeSetAttributionChangedCallback. 0 means nothing is registered,
   * and disposeAttributionChangedCallback uses it as its guard.
   */
  private long attributionChangedCallbackHandle;
  /**
   * Forwards the event only while the weak reference still reaches a listener. If nothing is
   * registered, or the listener has been garbage collected, the event is dropped without error.
   */
  public void onAttributionChanged() {
    CoreAttributionChangedCallbackListener listener = (attributionChangedCallbackListener != null ) ? attributionChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.attributionChanged();
    }
  }

  // onDrawRequested event callback handling
  private WeakReference<CoreDrawRequestedCallbackListener> drawRequestedCallbackListener;
  private long drawRequestedCallbackHandle;
  /**
   * Uses the same weak-reference lookup as onAttributionChanged. A dropped event raises no error.
   */
  public void onDrawRequested() {
    CoreDrawRequestedCallbackListener listener = (drawRequestedCallbackListener != null ) ? drawRequestedCallbackListener.get() : null;
    if (listener != null) {
      listener.drawRequested();
    }
  }

  // onDrawStatusChanged event callback handling
  private WeakReference<CoreDrawStatusChangedCallbackListener> drawStatusChangedCallbackListener;
  private long drawStatusChangedCallbackHandle;
  /**
   * Converts the raw native status int with CoreDrawStatus.fromValue before handing it to the
   * listener.
   */
  public void onDrawStatusChanged(int status) {
    CoreDrawStatusChangedCallbackListener listener = (drawStatusChangedCallbackListener != null ) ? drawStatusChangedCallbackListener.get() : null;
    if (listener != null) {
    listener.drawStatusChanged(CoreDrawStatus.fromValue(status));
    }
  }

  // onLayerViewStateChanged event callback handling
  private WeakReference<CoreLayerViewStateChangedCallbackListener> layerViewStateChangedCallbackListener;
  private long layerViewStateChangedCallbackHandle;
  public void onLayerViewStateChanged(long layerHandle, long stateHandle) {
    // Wrappers are built from both handles before the listener is looked up, so they exist on
    // either branch below.
    CoreLayer layerLocal = CoreLayer.createFromHandle(layerHandle);
    CoreLayerViewState stateLocal = CoreLayerViewState.createCoreLayerViewStateFromHandle(stateHandle);

    CoreLayerViewStateChangedCallbackListener listener = (layerViewStateChangedCallbackListener != null ) ? layerViewStateChangedCallbackListener.get() : null;
    // When a listener receives the event, the two wrappers are handed to it. With no listener they
    // are disposed at once, so their native objects are released anyway.
    if (listener != null) {
    	listener.layerViewStateChanged(layerLocal, stateLocal);
    } else {
    	if (layerLocal != null) {
    	  layerLocal.dispose();
    	}
    	if (stateLocal != null) {
    	  stateLocal.dispose();
    	}
    }
  }

  // onNavigationChanged event callback handling
  private WeakReference<CoreNavigationChangedCallbackListener> navigationChangedCallbackListener;
  private long navigationChangedCallbackHandle;
  /**
   * Passes the native boolean straight to the listener.
   */
  public void onNavigationChanged(boolean isNavigating) {
    CoreNavigationChangedCallbackListener listener = (navigationChangedCallbackListener != null ) ? navigationChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.navigationChanged(isNavigating);
    }
  }

  // onSpatialReferenceChanged event callback handling
  private WeakReference<CoreSpatialReferenceChangedCallbackListener> spatialReferenceChangedCallbackListener;
  private long spatialReferenceChangedCallbackHandle;
  /**
   * Follows the same pattern as onAttributionChanged, with no payload.
   */
  public void onSpatialReferenceChanged() {
    CoreSpatialReferenceChangedCallbackListener listener = (spatialReferenceChangedCallbackListener != null ) ? spatialReferenceChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.spatialReferenceChanged();
    }
  }

  // onTimeExtentChanged event callback handling
  private WeakReference<CoreTimeExtentChangedCallbackListener> timeExtentChangedCallbackListener;
  private long timeExtentChangedCallbackHandle;
  /**
   * Follows the same pattern as onAttributionChanged, with no payload.
   */
  public void onTimeExtentChanged() {
    CoreTimeExtentChangedCallbackListener listener = (timeExtentChangedCallbackListener != null ) ? timeExtentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.timeExtentChanged();
    }
  }

  // onViewpointChanged event callback handling
  private WeakReference<CoreViewpointChangedCallbackListener> viewpointChangedCallbackListener;
  private long viewpointChangedCallbackHandle;
  /**
   * Follows the same pattern as onAttributionChanged, with no payload.
   */
  public void onViewpointChanged() {
    CoreViewpointChangedCallbackListener listener = (viewpointChangedCallbackListener != null ) ? viewpointChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.viewpointChanged();
    }
  }

  public void pause(CoreDevice device, CoreGraphicsHardwareResources resources) {
    // resources must not be null, because its getValue is called directly. A null device becomes
    // handle 0.
    CoreGeoView.nativePause(getHandle(), device != null ? device.getHandle() : 0, resources.getValue());
  }

  public void pulse() {
    // Forwards a single tick to the native view. setPulseRate sets the interval value on the
    // native side.
    CoreGeoView.nativePulse(getHandle());
  }

  public void resize(int width, int height) {
    // Width and height are passed unchanged; they are not checked here.
    CoreGeoView.nativeResize(getHandle(), width, height);
  }

  public void resume(CoreDevice device) {
    // Counterpart of pause. A null device becomes handle 0.
    CoreGeoView.nativeResume(getHandle(), device != null ? device.getHandle() : 0);
  }

  public void setAttributionChangedCallback(CoreAttributionChangedCallbackListener listener) {
    // Any earlier registration is removed first, so at most one listener is registered per event.
    // Passing null only unregisters.
    disposeAttributionChangedCallback();
    if (listener != null) {
      attributionChangedCallbackListener = new WeakReference<>(listener);
      // The listener object is never handed to native code, only this view. A caller that keeps no
      // strong reference to the listener can lose it to garbage collection, and events then stop
      // quietly.
      attributionChangedCallbackHandle = CoreGeoView.nativeSetAttributionChangedCallback(mHandle, this);
    }
  }

  public CoreTask setBookmarkAsync(CoreBookmark bookmark) {
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeSetBookmarkAsync(getHandle(), bookmark != null ? bookmark.getHandle() : 0));
  }

  public void setDrawRequestedCallback(CoreDrawRequestedCallbackListener listener) {
    // Follows the same replace-then-register order as setAttributionChangedCallback.
    disposeDrawRequestedCallback();
    if (listener != null) {
      drawRequestedCallbackListener = new WeakReference<>(listener);
      drawRequestedCallbackHandle = CoreGeoView.nativeSetDrawRequestedCallback(mHandle, this);
    }
  }

  public void setDrawStatusChangedCallback(CoreDrawStatusChangedCallbackListener listener) {
    // Follows the same replace-then-register order as setAttributionChangedCallback.
    disposeDrawStatusChangedCallback();
    if (listener != null) {
      drawStatusChangedCallbackListener = new WeakReference<>(listener);
      drawStatusChangedCallbackHandle = CoreGeoView.nativeSetDrawStatusChangedCallback(mHandle, this);
    }
  }

  public void setGraphicsOverlays(CoreVector overlays) {
    // A null vector becomes handle 0 in the native call.
    CoreGeoView.nativeSetGraphicsOverlays(getHandle(), overlays != null ? overlays.getHandle() : 0);
  }

  public void setIsAttributionTextVisible(boolean isAttributionTextVisible) {
    CoreGeoView.nativeSetIsAttributionTextVisible(getHandle(), isAttributionTextVisible);
  }

  public void setIsInteracting(boolean isInteracting) {
    CoreGeoView.nativeSetIsInteracting(getHandle(), isInteracting);
  }

  public void setLabeling(CoreViewLabelProperties labelProperties) {
    CoreGeoView.nativeSetLabeling(getHandle(), labelProperties != null ? labelProperties.getHandle() : 0);
  }

  public void setLayerViewStateChangedCallback(CoreLayerViewStateChangedCallbackListener listener) {
    // Follows the same replace-then-register order as the other callback setters. Wrappers created
    // for later events go to the new listener.
    disposeLayerViewStateChangedCallback();
    if (listener != null) {
      layerViewStateChangedCallbackListener = new WeakReference<>(listener);
      layerViewStateChangedCallbackHandle = CoreGeoView.nativeSetLayerViewStateChangedCallback(mHandle, this);
    }
  }

  public void setNavigationChangedCallback(CoreNavigationChangedCallbackListener listener) {
    // Follows the same replace-then-register order as the other callback setters.
    disposeNavigationChangedCallback();
    if (listener != null) {
      navigationChangedCallbackListener = new WeakReference<>(listener);
      navigationChangedCallbackHandle = CoreGeoView.nativeSetNavigationChangedCallback(mHandle, this);
    }
  }

  public void setPulseRate(long duration) {
    // The long duration is passed unchanged; no unit conversion happens here.
    CoreGeoView.nativeSetPulseRate(getHandle(), duration);
  }

  public void setScreenScale(float screenScale) {
    // The float scale goes to native code unchanged.
    CoreGeoView.nativeSetScreenScale(getHandle(), screenScale);
  }

  public void setSelectionProperties(CoreSelectionProperties selectionProperties) {
    // A null selectionProperties object becomes handle 0.
    CoreGeoView.nativeSetSelectionProperties(getHandle(), selectionProperties != null ? selectionProperties.getHandle() : 0);
  }

  public void setSpatialReferenceChangedCallback(CoreSpatialReferenceChangedCallbackListener listener) {
    // Follows the same replace-then-register order as the other callback setters.
    disposeSpatialReferenceChangedCallback();
    if (listener != null) {
      spatialReferenceChangedCallbackListener = new WeakReference<>(listener);
      spatialReferenceChangedCallbackHandle = CoreGeoView.nativeSetSpatialReferenceChangedCallback(mHandle, this);
    }
  }

  public void setTimeExtent(CoreTimeExtent timeExtent) {
    // A null timeExtent becomes handle 0.
    CoreGeoView.nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0);
  }

  public void setTimeExtentChangedCallback(CoreTimeExtentChangedCallbackListener listener) {
    // Follows the same replace-then-register order as the other callback setters.
    disposeTimeExtentChangedCallback();
    if (listener != null) {
      timeExtentChangedCallbackListener = new WeakReference<>(listener);
      timeExtentChangedCallbackHandle = CoreGeoView.nativeSetTimeExtentChangedCallback(mHandle, this);
    }
  }

  public void setViewpoint(CoreViewpoint viewpoint) {
    // Synchronous counterpart of setViewpointAsync. It returns no task.
    CoreGeoView.nativeSetViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0);
  }

  public CoreTask setViewpointAsync(CoreViewpoint viewpoint) {
    // Returns a task wrapper for the viewpoint change instead of blocking.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeSetViewpointAsync(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0));
  }

  public void setViewpointChangedCallback(CoreViewpointChangedCallbackListener listener) {
    // Follows the same replace-then-register order as the other callback setters.
    disposeViewpointChangedCallback();
    if (listener != null) {
      viewpointChangedCallbackListener = new WeakReference<>(listener);
      viewpointChangedCallbackHandle = CoreGeoView.nativeSetViewpointChangedCallback(mHandle, this);
    }
  }

  public CoreTask setViewpointWithDurationAsync(CoreViewpoint viewpoint, float duration) {
    // Like setViewpointAsync, but the float duration is passed through for the change.
    return CoreTask.createCoreTaskFromHandle(CoreGeoView.nativeSetViewpointWithDurationAsync(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0, duration));
  }

  private void disposeAttributionChangedCallback() {
    // Acts only when a registration exists. It then clears both the handle and the listener, so a
    // second call does nothing.
    if (attributionChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewAttributionChangedCallback(mHandle, attributionChangedCallbackHandle);
      attributionChangedCallbackHandle = 0;
      attributionChangedCallbackListener = null;
    }
  }

  private void disposeCallbacks() {
    // Removes all eight event registrations. Each one is skipped if its handle is 0.
    disposeAttributionChangedCallback();
    disposeDrawRequestedCallback();
    disposeDrawStatusChangedCallback();
    disposeLayerViewStateChangedCallback();
    disposeNavigationChangedCallback();
    disposeSpatialReferenceChangedCallback();
    disposeTimeExtentChangedCallback();
    disposeViewpointChangedCallback();
  }

  private void disposeDrawRequestedCallback() {
    if (drawRequestedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewDrawRequestedCallback(mHandle, drawRequestedCallbackHandle);
      drawRequestedCallbackHandle = 0;
      drawRequestedCallbackListener = null;
    }
  }

  private void disposeDrawStatusChangedCallback() {
    if (drawStatusChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewDrawStatusChangedCallback(mHandle, drawStatusChangedCallbackHandle);
      drawStatusChangedCallbackHandle = 0;
      drawStatusChangedCallbackListener = null;
    }
  }

  private void disposeInner() {
    // Only the first caller, even across threads, sees false and goes on. Every later call falls
    // through without touching native code.
    if(mDisposed.compareAndSet(false, true)){
    // Callbacks are removed first because each removal call still needs the live mHandle of the
    // view.
    disposeCallbacks();
      if (getHandle() != 0) {
        CoreGeoView.nativeDestroy(getHandle());
      }
      // Clearing the handle makes getHandle return 0 from now on, which the forwarding methods
      // pass on.
      mHandle = 0;
    }
  }

  private void disposeLayerViewStateChangedCallback() {
    // Same guard-then-clear pattern as disposeAttributionChangedCallback.
    if (layerViewStateChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewLayerViewStateChangedCallback(mHandle, layerViewStateChangedCallbackHandle);
      layerViewStateChangedCallbackHandle = 0;
      layerViewStateChangedCallbackListener = null;
    }
  }

  private void disposeNavigationChangedCallback() {
    // Same guard-then-clear pattern as disposeAttributionChangedCallback.
    if (navigationChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewNavigationChangedCallback(mHandle, navigationChangedCallbackHandle);
      navigationChangedCallbackHandle = 0;
      navigationChangedCallbackListener = null;
    }
  }

  private void disposeSpatialReferenceChangedCallback() {
    // Same guard-then-clear pattern as disposeAttributionChangedCallback.
    if (spatialReferenceChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewSpatialReferenceChangedCallback(mHandle, spatialReferenceChangedCallbackHandle);
      spatialReferenceChangedCallbackHandle = 0;
      spatialReferenceChangedCallbackListener = null;
    }
  }

  private void disposeTimeExtentChangedCallback() {
    // Same guard-then-clear pattern as disposeAttributionChangedCallback.
    if (timeExtentChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewTimeExtentChangedCallback(mHandle, timeExtentChangedCallbackHandle);
      timeExtentChangedCallbackHandle = 0;
      timeExtentChangedCallbackListener = null;
    }
  }

  private void disposeViewpointChangedCallback() {
    // Same guard-then-clear pattern as disposeAttributionChangedCallback.
    if (viewpointChangedCallbackHandle != 0) {
      CoreGeoView.nativeDestroyGeoViewViewpointChangedCallback(mHandle, viewpointChangedCallbackHandle);
      viewpointChangedCallbackHandle = 0;
      viewpointChangedCallbackListener = null;
    }
  }

}
