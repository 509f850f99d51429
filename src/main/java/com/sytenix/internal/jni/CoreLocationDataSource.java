/*
 * Wraps a native location data source and bridges its six event kinds (error, heading, location,
 * start, stop and status) to Java listeners. Each set…Callback method stores the listener in a
 * weak reference, registers this object with native code and keeps the returned callback handle.
 * Native code then calls the matching on… method, which looks up the listener and forwards the
 * event. Registration and unregistration both use the source handle, so disposal unregisters every
 * callback before the source itself is destroyed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native location data source. The wrapper owns its handle and releases it
 * once, on dispose, close or finalize.
 */
public class CoreLocationDataSource implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Listeners are held weakly, so the wrapper does not keep them alive; once the caller drops its
   * own reference, events of that kind are no longer delivered. The other five listener fields
   * work the same way.
   */
  private WeakReference<CoreErrorChangedCallbackListener> mErrorChangedCallbackListener;

  /**
   * Nonzero only while a native registration exists; it is the token passed back to native code to
   * unregister, and each dispose… helper uses it as its guard.
   */
  private long mErrorChangedCallbackHandle;

  private WeakReference<CoreLocationDataSourceHeadingChangedCallbackListener> mHeadingChangedCallbackListener;

  private long mHeadingChangedCallbackHandle;

  private WeakReference<CoreLocationDataSourceLocationChangedCallbackListener> mLocationChangedCallbackListener;

  private long mLocationChangedCallbackHandle;

  private WeakReference<CoreStartCallbackCallbackListener> mLocationDataSourceStartCallbackListener;

  private long mLocationDataSourceStartCallbackHandle;

  private WeakReference<CoreStopCallbackCallbackListener> mLocationDataSourceStopCallbackListener;

  private long mLocationDataSourceStopCallbackHandle;

  private WeakReference<CoreLocationDataSourceStatusChangedCallbackListener> mStatusChangedCallbackListener;

  private long mStatusChangedCallbackHandle;

  /**
   * Unlike CoreLocation, the no-argument constructor creates a native object, so a wrapper made
   * this way owns a fresh native source from the start.
   */
  public CoreLocationDataSource() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLocationDataSource createCoreLocationDataSourceFromHandle(long handle) {
    CoreLocationDataSource result = null;
    if (handle != 0) {
      result = new CoreLocationDataSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // The check matters here: the constructor has just created a native source through
        // nativeCreate, and without this release that object would stay allocated once the adopted
        // handle overwrites mHandle.
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Wraps a handle as the subclass matching its native object type. A zero handle yields null;
   * a type without a case throws UnsupportedOperationException.
   */
  public static CoreLocationDataSource createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // The type is read from the native object itself; an int that matches no
    // CoreLocationDataSourceType value throws UnsupportedOperationException inside fromValue.
    CoreLocationDataSourceType type = CoreLocationDataSourceType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case INDOORSLOCATIONDATASOURCE:
        return CoreIndoorsLocationDataSource.createCoreIndoorsLocationDataSourceFromHandle(handle);
      case NMEALOCATIONDATASOURCE:
        return CoreNMEALocationDataSource.createCoreNMEALocationDataSourceFromHandle(handle);
      case SIMULATEDLOCATIONDATASOURCE:
        return CoreSimulatedLocationDataSource.createCoreSimulatedLocationDataSourceFromHandle(handle);
      case ROUTETRACKERLOCATIONDATASOURCE:
        return CoreRouteTrackerLocationDataSource.createCoreRouteTrackerLocationDataSourceFromHandle(handle);
      // Both UNKNOWN and plain LOCATIONDATASOURCE land here; for example, a native type value of 0
      // maps to LOCATIONDATASOURCE and throws rather than producing a base-class wrapper.
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Volatile, so a value cached by one thread is seen by the others; null means it has not been
   * fetched yet.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      // Two threads may both miss the cache and each ask native code; both store the same value,
      // so the later write changes nothing.
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  public CoreError getError() {
    return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
  }

  public CoreLocationDataSourceType getObjectType() {
    return CoreLocationDataSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreLocationDataSourceStatus getStatus() {
    return CoreLocationDataSourceStatus.fromValue(nativeGetStatus(getHandle()));
  }

  public CoreElement getUserDefinedFailure() {
    return CoreElement.createCoreElementFromHandle(nativeGetUserDefinedFailure(getHandle()));
  }

  /**
   * The throwable is passed to native code as a Java object, not as a handle.
   */
  public void handleStart(Throwable exceptionOrNull) {
    nativeHandleStart(getHandle(), exceptionOrNull);
  }

  public void handleStop() {
    nativeHandleStop(getHandle());
  }

  /**
   * Returns a new CoreTask wrapper around the native task handle; stopAsync works the same way.
   */
  public CoreTask startAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeStartAsync(getHandle()));
  }

  public CoreTask stopAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeStopAsync(getHandle()));
  }

  public void updateHeading(double heading) {
    nativeUpdateHeading(getHandle(), heading);
  }

  /**
   * A null location is sent as a zero handle.
   */
  public void updateLocation(CoreLocation location) {
    nativeUpdateLocation(getHandle(), location != null ? location.getHandle() : 0);
  }

  private void disposeErrorChangedCallback() {
    if (mErrorChangedCallbackHandle != 0) {
      // Unregistration uses the source handle, which is why disposeCallbacks runs before
      // nativeDestroy.
      nativeDestroyLocationDataSourceErrorChangedCallback(mHandle, mErrorChangedCallbackHandle);
      // The handle and the listener are cleared together, so a second call finds a zero handle and
      // does nothing.
      mErrorChangedCallbackHandle = 0;
      mErrorChangedCallbackListener = null;
    }
  }

  /**
   * Called from native code with an error handle; the wrapper built on the next line owns that
   * handle.
   */
  public void onErrorChanged(long error) {
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    CoreErrorChangedCallbackListener listener = mErrorChangedCallbackListener != null ? mErrorChangedCallbackListener.get() : null;
    // The listener receives the wrapper, and because it is not disposed here, the listener is
    // responsible for it.
    if (listener != null) {
      listener.errorChanged(currentError);
    } else if (currentError != null) {
      // Nobody took the object, so it is released here.
      currentError.dispose();
    }
  }

  public void setErrorChangedCallback(CoreErrorChangedCallbackListener callbackListener) {
    // Any earlier registration is dropped first, so at most one listener of this kind is
    // registered; passing null only unregisters.
    disposeErrorChangedCallback();
    if (callbackListener != null) {
      mErrorChangedCallbackListener = new WeakReference<>(callbackListener);
      // Native code gets this wrapper rather than the listener, so it calls back onErrorChanged,
      // and the lookup through the weak reference happens on every event.
      mErrorChangedCallbackHandle = nativeSetErrorChangedCallback(mHandle, this);
    }
  }

  private void disposeHeadingChangedCallback() {
    if (mHeadingChangedCallbackHandle != 0) {
      nativeDestroyLocationDataSourceHeadingChangedCallback(mHandle, mHeadingChangedCallbackHandle);
      mHeadingChangedCallbackHandle = 0;
      mHeadingChangedCallbackListener = null;
    }
  }

  /**
   * The heading arrives as a plain double, so nothing needs disposing when no listener is present.
   */
  public void onHeadingChanged(double heading) {
    CoreLocationDataSourceHeadingChangedCallbackListener listener = mHeadingChangedCallbackListener != null ? mHeadingChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.locationDataSourceHeadingChanged(heading);
    }
  }

  public void setHeadingChangedCallback(CoreLocationDataSourceHeadingChangedCallbackListener callbackListener) {
    disposeHeadingChangedCallback();
    if (callbackListener != null) {
      mHeadingChangedCallbackListener = new WeakReference<>(callbackListener);
      mHeadingChangedCallbackHandle = nativeSetHeadingChangedCallback(mHandle, this);
    }
  }

  private void disposeLocationChangedCallback() {
    if (mLocationChangedCallbackHandle != 0) {
      nativeDestroyLocationDataSourceLocationChangedCallback(mHandle, mLocationChangedCallbackHandle);
      mLocationChangedCallbackHandle = 0;
      mLocationChangedCallbackListener = null;
    }
  }

  public void onLocationChanged(long location) {
    // createFromHandle picks CoreLocation or CoreNMEALocation by native type, so the listener may
    // receive the subclass; a zero handle gives null, which is passed on to a listener as it is.
    CoreLocation currentLocation = CoreLocation.createFromHandle(location);
    CoreLocationDataSourceLocationChangedCallbackListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.locationDataSourceLocationChanged(currentLocation);
    } else if (currentLocation != null) {
      // Nobody took the object, so it is released here.
      currentLocation.dispose();
    }
  }

  public void setLocationChangedCallback(CoreLocationDataSourceLocationChangedCallbackListener callbackListener) {
    disposeLocationChangedCallback();
    if (callbackListener != null) {
      mLocationChangedCallbackListener = new WeakReference<>(callbackListener);
      mLocationChangedCallbackHandle = nativeSetLocationChangedCallback(mHandle, this);
    }
  }

  private void disposeLocationDataSourceStartCallback() {
    if (mLocationDataSourceStartCallbackHandle != 0) {
      nativeDestroyLocationDataSourceLocationDataSourceStartCallback(mHandle, mLocationDataSourceStartCallbackHandle);
      mLocationDataSourceStartCallbackHandle = 0;
      mLocationDataSourceStartCallbackListener = null;
    }
  }

  /**
   * Start and stop events carry no data; with no listener the event is simply dropped.
   */
  public void onLocationDataSourceStart() {
    CoreStartCallbackCallbackListener listener = mLocationDataSourceStartCallbackListener != null ? mLocationDataSourceStartCallbackListener.get() : null;
    if (listener != null) {
      listener.startCallback();
    }
  }

  public void setLocationDataSourceStartCallback(CoreStartCallbackCallbackListener callbackListener) {
    disposeLocationDataSourceStartCallback();
    if (callbackListener != null) {
      mLocationDataSourceStartCallbackListener = new WeakReference<>(callbackListener);
      mLocationDataSourceStartCallbackHandle = nativeSetLocationDataSourceStartCallback(mHandle, this);
    }
  }

  private void disposeLocationDataSourceStopCallback() {
    if (mLocationDataSourceStopCallbackHandle != 0) {
      nativeDestroyLocationDataSourceLocationDataSourceStopCallback(mHandle, mLocationDataSourceStopCallbackHandle);
      mLocationDataSourceStopCallbackHandle = 0;
      mLocationDataSourceStopCallbackListener = null;
    }
  }

  public void onLocationDataSourceStop() {
    CoreStopCallbackCallbackListener listener = mLocationDataSourceStopCallbackListener != null ? mLocationDataSourceStopCallbackListener.get() : null;
    if (listener != null) {
      listener.stopCallback();
    }
  }

  public void setLocationDataSourceStopCallback(CoreStopCallbackCallbackListener callbackListener) {
    disposeLocationDataSourceStopCallback();
    if (callbackListener != null) {
      mLocationDataSourceStopCallbackListener = new WeakReference<>(callbackListener);
      mLocationDataSourceStopCallbackHandle = nativeSetLocationDataSourceStopCallback(mHandle, this);
    }
  }

  private void disposeStatusChangedCallback() {
    if (mStatusChangedCallbackHandle != 0) {
      nativeDestroyLocationDataSourceStatusChangedCallback(mHandle, mStatusChangedCallbackHandle);
      mStatusChangedCallbackHandle = 0;
      mStatusChangedCallbackListener = null;
    }
  }

  /**
   * The status arrives as its int value and is converted only when a listener exists; for example,
   * 2 becomes STARTED, while an int with no matching constant throws UnsupportedOperationException
   * from fromValue.
   */
  public void onStatusChanged(int status) {
    CoreLocationDataSourceStatusChangedCallbackListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.locationDataSourceStatusChanged(CoreLocationDataSourceStatus.fromValue(status));
    }
  }

  public void setStatusChangedCallback(CoreLocationDataSourceStatusChangedCallbackListener callbackListener) {
    disposeStatusChangedCallback();
    if (callbackListener != null) {
      mStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Each helper checks its own callback handle, so kinds that were never registered are skipped.
   */
  private void disposeCallbacks() {
    disposeErrorChangedCallback();
    disposeHeadingChangedCallback();
    disposeLocationChangedCallback();
    disposeLocationDataSourceStartCallback();
    disposeLocationDataSourceStopCallback();
    disposeStatusChangedCallback();
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks first: unregistering them needs the live handle.
      disposeCallbacks();
      // A handle adopted through createCoreLocationDataSourceFromHandle is released here as well,
      // since the wrapper owns it.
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
      System.err.println("Error - exception thrown in finalizer of CoreLocationDataSource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Called by the no-argument constructor, and so also by createCoreLocationDataSourceFromHandle
   * before the adopted handle replaces its result.
   */
  private static native long nativeCreate();
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyLocationDataSourceErrorChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLocationDataSourceHeadingChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLocationDataSourceLocationChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLocationDataSourceLocationDataSourceStartCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLocationDataSourceLocationDataSourceStopCallback(long handle, long callbackHandle);
  private static native void nativeDestroyLocationDataSourceStatusChangedCallback(long handle, long callbackHandle);
  private static native long nativeGetError(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native int nativeGetStatus(long handle);
  private static native long nativeGetUserDefinedFailure(long handle);
  private static native void nativeHandleStart(long handle, Throwable exceptionOrNull);
  private static native void nativeHandleStop(long handle);
  /**
   * Each registration method takes the Java object to call back and returns a callback handle; on
   * the Java side, zero means nothing is registered.
   */
  private static native long nativeSetErrorChangedCallback(long handle, Object callback);
  private static native long nativeSetHeadingChangedCallback(long handle, Object callback);
  private static native long nativeSetLocationChangedCallback(long handle, Object callback);
  private static native long nativeSetLocationDataSourceStartCallback(long handle, Object callback);
  private static native long nativeSetLocationDataSourceStopCallback(long handle, Object callback);
  private static native long nativeSetStatusChangedCallback(long handle, Object callback);
  private static native long nativeStartAsync(long handle);
  private static native long nativeStopAsync(long handle);
  private static native void nativeUpdateHeading(long handle, double heading);
  private static native void nativeUpdateLocation(long handle, long location);
}
