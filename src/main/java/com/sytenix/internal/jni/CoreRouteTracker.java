/*
 * Wraps a native route tracker, held as a raw handle in mHandle, and forwards each public call to
 * a static native method that takes that handle as its first argument. Object parameters are
 * passed as their handles, with 0 for null, and native results are rewrapped as CoreTask,
 * CoreTrackingStatus or CoreVoiceGuidance objects. Five event kinds are bridged through
 * set*Callback methods. Each one registers this object with native code and keeps only a weak
 * reference to the Java listener, and the matching on* method hands each event to that listener.
 * Closing, disposing or finalizing releases the callbacks and then the native tracker, at most
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTracker implements Closeable, CoreResourceable {
  static {
    // Runs the environment setup when the class is first initialized, which happens before any of
    // its static native methods can be invoked.
    ArcGISEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle instead of creating a new tracker, and a 0 handle yields null
   * rather than an empty wrapper. The returned wrapper owns the handle, so disposing it destroys
   * that native tracker.
   */
  public static CoreRouteTracker createCoreRouteTrackerFromHandle(long otherHandle) {
    if (otherHandle == 0) {
      return null;
    }

    CoreRouteTracker result = new CoreRouteTracker();
    if (result.getHandle() != 0) {
      CoreRouteTracker.nativeDestroy(result.getHandle());
    }
    
    result.mHandle = otherHandle;
    return result;
  }

  /**
   * Leaves mHandle at 0. Native calls on this wrapper then receive a 0 handle, and dispose skips
   * nativeDestroy.
   */
  public CoreRouteTracker() {
    mHandle = 0;
  }

  /**
   * Creates a native tracker for the route at routeIndex in routeResult. A null routeResult is
   * passed as handle 0.
   */
  public CoreRouteTracker(CoreRouteResult routeResult, int routeIndex) {
    mHandle = nativeCreateWithRouteResult((routeResult != null) ? routeResult.getHandle() : 0, routeIndex);
  }

  /**
   * Same as the two-argument constructor, but also passes skipCoincidentStops to native creation.
   * getSkipCoincidentStops later queries the native value.
   */
  public CoreRouteTracker(CoreRouteResult routeResult, int routeIndex, boolean skipCoincidentStops) {
    mHandle = nativeCreateWithRouteResultSkipCoincidentStops((routeResult != null) ? routeResult.getHandle() : 0, routeIndex, skipCoincidentStops);
  }

  /**
   * Cancels the reroute task that is currently in progress.
   */
  public void cancelRerouting()
  {
    nativeCancelRerouting(getHandle());
  }
  private static native void nativeCancelRerouting(long handle);

  @Override
  public void close() {
    // Delegates to dispose so the tracker works in try-with-resources. Calls after the first do
    // nothing because disposeInner is guarded by mDisposed.
    dispose();
  }

  /**
   * Disables automatic rerouting.
   */
  public void disableRerouting()
  {
    nativeDisableRerouting(getHandle());
  }
  private static native void nativeDisableRerouting(long handle);

  /**
   * Releases this resource's memory.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Enables rerouting with the given parameters.
   */
  public CoreTask enableReroutingAsync(CoreReroutingParameters parameters)
  {
    // The returned CoreTask wraps the native asynchronous operation. A null parameters object is
    // sent as handle 0.
    return CoreTask.createCoreTaskFromHandle(nativeEnableReroutingAsync(getHandle(), (parameters != null) ? parameters.getHandle() : 0));
  }
  private static native long nativeEnableReroutingAsync(long handle, long returnNativeHandle);

  /**
   * Enables rerouting using the given parameters.
   */
  public CoreTask enableReroutingDeprecatedAsync(CoreRouteTask routeTask, CoreRouteParameters routeParameters, CoreReroutingStrategy reroutingStrategy, boolean returnRoutes)
  {
    // reroutingStrategy must not be null because its getValue is called directly. routeTask and
    // routeParameters may be null and are sent as 0.
    return CoreTask.createCoreTaskFromHandle(nativeEnableReroutingDeprecatedAsync(getHandle(), (routeTask != null) ? routeTask.getHandle() : 0, (routeParameters != null) ? routeParameters.getHandle() : 0, reroutingStrategy.getValue(), returnRoutes));
  }
  private static native long nativeEnableReroutingDeprecatedAsync(long handle, long returnNativeHandle, long routeParameters, int reroutingStrategy, boolean returnRoutes);

  @Override
  public void finalize() throws Throwable {
    // Releases native resources if the owner never called dispose or close. mDisposed keeps this
    // from repeating an earlier disposal.
    try {
      disposeInner();
    } catch(Exception d) {
      // Ignore exception of dispose and print the error message only.
      System.err.println("Error - exception thrown in finalizer of CoreRouteTracker.\n" + d.getMessage());
      d.printStackTrace();
    } finally {
      // Runs in finally so the superclass finalizer is called even when disposal throws.
      super.finalize();
    }
  }

  /**
   * Generates new voice guidance.
   */
  public CoreVoiceGuidance generateVoiceGuidance()
  {
    return CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(nativeGenerateVoiceGuidance(getHandle()));
  }
  private static native long nativeGenerateVoiceGuidance(long handle);

  public static native void nativeDestroy(long handle);

  /**
   * Gets the native route tracker handle.
   */
  public long getHandle() {
    // Returns 0 after disposal, and also for a tracker made with the no-argument constructor.
    return mHandle;
  }

  /**
   * Indicates whether rerouting is enabled.
   */
  public boolean getIsReroutingEnabled()
  {
    return nativeGetIsReroutingEnabled(getHandle());
  }
  private static native boolean nativeGetIsReroutingEnabled(long handle);

  /**
   * Indicates whether the route tracker skips coincident stops.
   */
  public boolean getSkipCoincidentStops()
  {
    return nativeGetSkipCoincidentStops(getHandle());
  }
  private static native boolean nativeGetSkipCoincidentStops(long handle);

  /**
   * Gets the tracking status from the tracker.
   */
  public CoreTrackingStatus getTrackingStatus()
  {
    return CoreTrackingStatus.createCoreTrackingStatusFromHandle(nativeGetTrackingStatus(getHandle()));
  }
  private static native long nativeGetTrackingStatus(long handle);

  /**
   * Gets the preferred units for navigation instructions.
   */
  public CoreUnitSystem getVoiceGuidanceUnitSystem()
  {
    return CoreUnitSystem.fromValue(nativeGetVoiceGuidanceUnitSystem(getHandle()));
  }
  private static native int nativeGetVoiceGuidanceUnitSystem(long handle);

  /**
   * Wraps the native voice guidance handle before dispatching it, so both the listener and the
   * disposal path work with the Java wrapper.
   */
  public void onNewVoiceGuidance(long voiceGuidanceHandle) {
    final CoreVoiceGuidance newVoiceGuidance = CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(voiceGuidanceHandle);

    CoreNewVoiceGuidanceCallbackListener newVoiceGuidanceCallbackListenerObj = null;
    // The weak reference field is null when no listener was set, and get returns null once the
    // listener has been garbage collected. Both cases fall through to disposal below.
    if (mNewVoiceGuidanceCallbackListener != null) {
      newVoiceGuidanceCallbackListenerObj = mNewVoiceGuidanceCallbackListener.get();
    }

    // A live listener receives the wrapper and is responsible for it. Otherwise the wrapper is
    // disposed here so its native object is not left unreleased.
    if (newVoiceGuidanceCallbackListenerObj != null)
      newVoiceGuidanceCallbackListenerObj.newVoiceGuidance(newVoiceGuidance);
    else if (newVoiceGuidance != null)
      newVoiceGuidance.dispose();
  }

  /**
   * Wraps both the tracking status and the error before dispatch. Either one may be absent, which
   * the null checks in the no-listener branch allow for.
   */
  public void onRerouteCompleted(long trackingStatusHandle, long errorHandle) {
    final CoreTrackingStatus trackingStatus = CoreTrackingStatus.createCoreTrackingStatusFromHandle(trackingStatusHandle);
    final CoreError error = CoreError.createCoreErrorFromHandle(errorHandle);

    CoreRerouteCompletedCallbackListener rerouteCompletedCallbackListenerObj = null;
    if (mRerouteCompletedCallbackListener != null) {
      rerouteCompletedCallbackListenerObj = mRerouteCompletedCallbackListener.get();
    }

    if (rerouteCompletedCallbackListenerObj != null)
      rerouteCompletedCallbackListenerObj.rerouteCompleted(trackingStatus, error);
    else {
      // With no live listener, each wrapper that exists is disposed separately.
      if (trackingStatus != null)
        trackingStatus.dispose();
      if (error != null) {
        error.dispose();
      }
    }
  }

  /**
   * Carries no payload, so when there is no live listener there is nothing to release.
   */
  public void onRerouteStarted() {
    CoreRerouteStartedCallbackListener rerouteStartedCallbackListenerObj = null;
    if (mRerouteStartedCallbackListener != null) {
      rerouteStartedCallbackListenerObj = mRerouteStartedCallbackListener.get();
    }
    if (rerouteStartedCallbackListenerObj != null)
      rerouteStartedCallbackListenerObj.rerouteStarted();
  }

  /**
   * Follows the same pattern as onNewVoiceGuidance: wrap the speech engine reference, give it to a
   * live listener, or else dispose it.
   */
  public void onSpeechEngineReady(long speechEngineHandle) {
    final CoreElementReference speechEngine = CoreElementReference.createCoreElementReferenceFromHandle(speechEngineHandle);

    CoreSpeechEngineReadyCallbackListener speechEngineReadyCallbackListenerObj = null;
    if (mSpeechEngineReadyCallbackListener != null) {
      speechEngineReadyCallbackListenerObj = mSpeechEngineReadyCallbackListener.get();
    }

    if (speechEngineReadyCallbackListenerObj != null)
      speechEngineReadyCallbackListenerObj.speechEngineReady(speechEngine);
    else if (speechEngine != null)
      speechEngine.dispose();
  }

  /**
   * Same pattern as onNewVoiceGuidance: a live listener receives the tracking status, and
   * otherwise it is disposed.
   */
  public void onTrackingStatusChanged(long trackingStatusHandle) {
    final CoreTrackingStatus trackingStatus = CoreTrackingStatus.createCoreTrackingStatusFromHandle(trackingStatusHandle);

    CoreTrackingStatusChangedCallbackListener trackingStatusChangedCallbackListenerObj = null;
    if (mTrackingStatusChangedCallbackListener != null) {
      trackingStatusChangedCallbackListenerObj = mTrackingStatusChangedCallbackListener.get();
    }

    if (trackingStatusChangedCallbackListenerObj != null)
      trackingStatusChangedCallbackListenerObj.trackingStatusChanged(trackingStatus);
    else if (trackingStatus != null)
      trackingStatus.dispose();
  }

  /**
   * Sets a listener to be called when new voice guidance is available.
   * The callback can be removed by passing NULL to setNewVoiceGuidanceCallback().
   */
  public void setNewVoiceGuidanceCallback(CoreNewVoiceGuidanceCallbackListener listener)
  {
    // Removes any earlier registration first. That leaves at most one native callback of this kind
    // per tracker, and a registration handle is never overwritten without first being destroyed.
    disposeNewVoiceGuidanceCallback();
    if (listener != null) {
      // Only a weak reference is kept, so the tracker does not keep the listener alive. The caller
      // must hold a strong reference, or events are disposed instead of delivered.
      mNewVoiceGuidanceCallbackListener = new WeakReference<CoreNewVoiceGuidanceCallbackListener>(listener);
      // The native registration is given this object rather than the listener, and returns the
      // handle needed later to unregister it. A null listener skips this step, so it only removes
      // the old callback.
      mNewVoiceGuidanceCallbackHandle = nativeSetNewVoiceGuidanceCallback(mHandle, this);
    }
  }
  private static native long nativeSetNewVoiceGuidanceCallback(long handle, Object callbackClass);

  /**
   * Sets a callback that is triggered when a reroute calculation has finished.
   * The callback can be removed by passing a nullptr to setRerouteCompletedCallback.
   */
  public void setRerouteCompletedCallback(CoreRerouteCompletedCallbackListener listener)
  {
    // Same replace-then-register sequence as setNewVoiceGuidanceCallback, with onRerouteCompleted
    // receiving the events.
    disposeRerouteCompletedCallback();
    if (listener != null) {
      mRerouteCompletedCallbackListener = new WeakReference<CoreRerouteCompletedCallbackListener>(listener);
      mRerouteCompletedCallbackHandle = nativeSetRerouteCompletedCallback(mHandle, this);
    }
  }
  private static native long nativeSetRerouteCompletedCallback(long handle, Object callbackClass);

  /**
   * Sets a callback that is triggered when a reroute calculation starts.
   * The callback can be removed by passing a nullptr to setRerouteStartedCallback.
   */
  public void setRerouteStartedCallback(CoreRerouteStartedCallbackListener listener)
  {
    // Same replace-then-register sequence, and onRerouteStarted dispatches to the weakly held
    // listener.
    disposeRerouteStartedCallback();
    if (listener != null) {
      mRerouteStartedCallbackListener = new WeakReference<CoreRerouteStartedCallbackListener>(listener);
      mRerouteStartedCallbackHandle = nativeSetRerouteStartedCallback(mHandle, this);
    }
  }
  private static native long nativeSetRerouteStartedCallback(long handle, Object callbackClass);

  @Override
  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    // A null provider is sent as handle 0.
    nativeSetResourceProvider(getHandle(), (resourceProvider != null) ? resourceProvider.getHandle() : 0);
  }
  private static native void nativeSetResourceProvider(long handle, long nativeHandle);

  /**
   * Sets a callback that is triggered when a speech engine is ready.
   * The callback can be removed by passing a nullptr to setSpeechEngineReadyCallback.
   */
  public void setSpeechEngineReadyCallback(CoreSpeechEngineReadyCallbackListener listener)
  {
    // Same replace-then-register sequence, with the weak reference checked in onSpeechEngineReady.
    disposeSpeechEngineReadyCallback();
    if (listener != null) {
      mSpeechEngineReadyCallbackListener = new WeakReference<CoreSpeechEngineReadyCallbackListener>(listener);
      mSpeechEngineReadyCallbackHandle = nativeSetSpeechEngineReadyCallback(mHandle, this);
    }
  }
  private static native long nativeSetSpeechEngineReadyCallback(long handle, Object callbackClass);

  /**
   * Sets a listener to be called when the tracking status changes.
   * The callback can be removed by passing NULL to setTrackingStatusChangedCallback().
   */
  public void setTrackingStatusChangedCallback(CoreTrackingStatusChangedCallbackListener listener)
  {
    // Same replace-then-register sequence, with the weak reference checked in
    // onTrackingStatusChanged.
    disposeTrackingStatusChangedCallback();
    if (listener != null) {
      mTrackingStatusChangedCallbackListener = new WeakReference<CoreTrackingStatusChangedCallbackListener>(listener);
      mTrackingStatusChangedCallbackHandle = nativeSetTrackingStatusChangedCallback(mHandle, this);
    }
  }
  private static native long nativeSetTrackingStatusChangedCallback(long handle, Object callbackClass);

  /**
   * set the preferred units for navigation instructions.
   */
  public void setVoiceGuidanceUnitSystem(CoreUnitSystem unitSystem)
  {
    // unitSystem must not be null, because its int value is what crosses to native code.
    nativeSetVoiceGuidanceUnitSystem(getHandle(), unitSystem.getValue());
  }
  private static native void nativeSetVoiceGuidanceUnitSystem(long handle, int value);

  /**
   * Moves to the next destination in a multi-destination route.
   */
  public CoreTask switchToNextDestinationAsync()
  {
    return CoreTask.createCoreTaskFromHandle(nativeSwitchToNextDestinationAsync(getHandle()));
  }
  private static native long nativeSwitchToNextDestinationAsync(long handle);

  /**
   * Provides a new location to the tracker.
   */
  public CoreTask trackLocationAsync(CoreLocation location)
  {
    // A null location is sent as handle 0, and the native operation comes back wrapped in a
    // CoreTask.
    return CoreTask.createCoreTaskFromHandle(nativeTrackLocationAsync(getHandle(), (location != null) ? location.getHandle() : 0));
  }
  private static native long nativeTrackLocationAsync(long handle, long returnNativeHandle);

  /**
   * Sets a new route result for the tracker to follow.
   */
  public CoreTask updateRouteResultAsync(CoreRouteResult routeResult, int routeIndex)
  {
    // Passes the new route result and route index to native code. A null routeResult is sent as 0.
    return CoreTask.createCoreTaskFromHandle(nativeUpdateRouteResultAsync(getHandle(), (routeResult != null) ? routeResult.getHandle() : 0, routeIndex));
  }
  private static native long nativeUpdateRouteResultAsync(long handle, long returnNativeHandle, int routeIndex);

  //OWNED PTR
  protected long mHandle;

  /**
   * Unregisters all five callback kinds. Each helper does nothing when its registration handle is
   * already 0.
   */
  private void disposeCallbacks() {
    disposeNewVoiceGuidanceCallback();
    disposeRerouteCompletedCallback();
    disposeRerouteStartedCallback();
    disposeSpeechEngineReadyCallback();
    disposeTrackingStatusChangedCallback();
  }

  private void disposeInner() {
    // compareAndSet lets only the first of dispose, close or finalize go on, even when they are
    // called from different threads.
    if (mDisposed.compareAndSet(false /*expected*/, true /*desired*/)) {
      // Callbacks are unregistered before nativeDestroy because each unregister call passes
      // mHandle, which must still name a live tracker.
      disposeCallbacks();
      if (getHandle() != 0) {
        CoreRouteTracker.nativeDestroy(getHandle());
      }
      // Zeroing the handle means later native calls on this wrapper receive 0 instead of a
      // released handle.
      mHandle = 0;
    }
  }

  /**
   * Set once by disposeInner and never reset, so a disposed tracker stays disposed.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Each callback kind pairs a native registration handle, which is 0 when nothing is registered,
   * with a weak reference to its listener.
   */
  private long mNewVoiceGuidanceCallbackHandle;
  private WeakReference<CoreNewVoiceGuidanceCallbackListener> mNewVoiceGuidanceCallbackListener;
  private long mRerouteCompletedCallbackHandle;
  private WeakReference<CoreRerouteCompletedCallbackListener> mRerouteCompletedCallbackListener;
  private long mRerouteStartedCallbackHandle;
  private WeakReference<CoreRerouteStartedCallbackListener> mRerouteStartedCallbackListener;
  private long mSpeechEngineReadyCallbackHandle;
  private WeakReference<CoreSpeechEngineReadyCallbackListener> mSpeechEngineReadyCallbackListener;
  private long mTrackingStatusChangedCallbackHandle;
  private WeakReference<CoreTrackingStatusChangedCallbackListener> mTrackingStatusChangedCallbackListener;

  private static native void nativeDestroyRouteTrackerNewVoiceGuidanceCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTrackerRerouteCompletedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTrackerRerouteStartedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTrackerSpeechEngineReadyCallback(long handle, long callbackHandle);
  private static native void nativeDestroyRouteTrackerTrackingStatusChangedCallback(long handle, long callbackHandle);

  /**
   * Runs only when a registration exists. The native destroy call needs both the tracker handle
   * and the registration handle, and both fields are then cleared so a repeat call does nothing.
   */
  private void disposeNewVoiceGuidanceCallback() {
    if (mNewVoiceGuidanceCallbackHandle != 0)
    {
      CoreRouteTracker.nativeDestroyRouteTrackerNewVoiceGuidanceCallback(mHandle, mNewVoiceGuidanceCallbackHandle);
      mNewVoiceGuidanceCallbackHandle = 0;
      mNewVoiceGuidanceCallbackListener = null;
    }
  }

  private void disposeRerouteCompletedCallback() {
    if (mRerouteCompletedCallbackHandle != 0)
    {
      CoreRouteTracker.nativeDestroyRouteTrackerRerouteCompletedCallback(mHandle, mRerouteCompletedCallbackHandle);
      mRerouteCompletedCallbackHandle = 0;
      mRerouteCompletedCallbackListener = null;
    }
  }

  private void disposeRerouteStartedCallback() {
    if (mRerouteStartedCallbackHandle != 0)
    {
      CoreRouteTracker.nativeDestroyRouteTrackerRerouteStartedCallback(mHandle, mRerouteStartedCallbackHandle);
      mRerouteStartedCallbackHandle = 0;
      mRerouteStartedCallbackListener = null;
    }
  }

  private void disposeSpeechEngineReadyCallback() {
    if (mSpeechEngineReadyCallbackHandle != 0)
    {
      CoreRouteTracker.nativeDestroyRouteTrackerSpeechEngineReadyCallback(mHandle, mSpeechEngineReadyCallbackHandle);
      mSpeechEngineReadyCallbackHandle = 0;
      mSpeechEngineReadyCallbackListener = null;
    }
  }

  private void disposeTrackingStatusChangedCallback() {
    if (mTrackingStatusChangedCallbackHandle != 0)
    {
      CoreRouteTracker.nativeDestroyRouteTrackerTrackingStatusChangedCallback(mHandle, mTrackingStatusChangedCallbackHandle);
      mTrackingStatusChangedCallbackHandle = 0;
      mTrackingStatusChangedCallbackListener = null;
    }
  }

  private static native long nativeCreateWithRouteResult(long routeResult, int routeIndex);
  private static native long nativeCreateWithRouteResultSkipCoincidentStops(long routeResult, int routeIndex, boolean skipCoincidentStops);
}
