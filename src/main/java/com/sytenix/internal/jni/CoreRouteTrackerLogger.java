package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native route tracker logger handle that this object owns. It is freed once, by close(),
 * dispose() or the finalizer. Unlike CoreRouteTracker it registers no callbacks.
 */
public class CoreRouteTrackerLogger implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Takes ownership of an existing native handle. A handle of 0 gives null.
   */
  public static CoreRouteTrackerLogger createCoreRouteTrackerLoggerFromHandle(long otherHandle) {
    if (otherHandle == 0) {
      return null;
    }

    CoreRouteTrackerLogger result = new CoreRouteTrackerLogger();
    // The no-arg constructor leaves the handle at 0, so this destroy does not run here.
    if (result.getHandle() != 0) {
      CoreRouteTrackerLogger.nativeDestroy(result.getHandle());
    }
    
    result.mHandle = otherHandle;
    return result;
  }

  public CoreRouteTrackerLogger() {
    mHandle = 0;
  }

  public CoreRouteTrackerLogger(CoreRouteTracker tracker, String baseFileName) {
    // A null tracker is passed as handle 0. baseFileName reaches the native parameter named
    // messagePrefix.
    mHandle = nativeCreate((tracker != null) ? tracker.getHandle() : 0, baseFileName);
  }

  @Override
  public void close() {
    dispose();
  }

  /**
   * Releases this resource's memory.
   */
  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Exceptions are only printed, so super.finalize() still runs.
      disposeInner();
    } catch(Exception d) {
      // Ignore exception of dispose and print the error message only.
      System.err.println("Error - exception thrown in finalizer of CoreRouteTrackerLogger.\n" + d.getMessage());
      d.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  /**
   * The path to the baseline geodatabase.
   */
  public String getBaselineDatabasePath()
  {
    byte[] result = nativeGetBaselineDatabasePath(getHandle());
    // Native code returns the text as UTF-8 bytes. A null array gives a null String.
    return (result!=null)? new String(result, StandardCharsets.UTF_8): null;
  }
  private static native byte[] nativeGetBaselineDatabasePath(long handle);

  /**
   * Returns a reference to the feature buffer.
   */
  public CoreArray getFeatureBuffer()
  {
    return CoreArray.createFromHandle(nativeGetFeatureBuffer(getHandle()));
  }
  private static native long nativeGetFeatureBuffer(long handle);

  /**
   * Returns a reference to the feature cache.
   */
  public CoreArray getFeatureCache()
  {
    return CoreArray.createFromHandle(nativeGetFeatureCache(getHandle()));
  }
  private static native long nativeGetFeatureCache(long handle);

  /**
   * Gets the native route tracker logger handle.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Indicates whether the logger is currently performing a feature query.
   */
  public boolean getIsFeatureQueryInProgress()
  {
    return nativeGetIsFeatureQueryInProgress(getHandle());
  }
  private static native boolean nativeGetIsFeatureQueryInProgress(long handle);

  /**
   * Indicates whether a reroute task is currently in progress.
   */
  public boolean getIsRerouteTaskInProgress()
  {
    return nativeGetIsRerouteTaskInProgress(getHandle());
  }
  private static native boolean nativeGetIsRerouteTaskInProgress(long handle);

  /**
   * The spatial reference the logger uses to log locations in.
   */
  public CoreSpatialReference getLocationsSpatialReference()
  {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetLocationsSpatialReference(getHandle()));
  }
  private static native long nativeGetLocationsSpatialReference(long handle);

  /**
   * The name of the session to log.
   */
  public String getSessionName()
  {
    byte[] result = nativeGetSessionName(getHandle());
    return (result!=null)? new String(result, StandardCharsets.UTF_8): null;
  }
  private static native byte[] nativeGetSessionName(long handle);

  /**
   * Sets the path to the baseline geodatabase.
   */
  public void setBaselineDatabasePath(String databasePath)
  {
    // Setters hand the Java String straight to native code, while getters receive bytes and decode
    // them.
    nativeSetBaselineDatabasePath(getHandle(), databasePath);
  }
  private static native void nativeSetBaselineDatabasePath(long handle, String databasePath);

  /**
   * The spatial reference to use when logging locations.
   */
  public void setLocationsSpatialReference(CoreSpatialReference spatialReference)
  {
    nativeSetLocationsSpatialReference(getHandle(), (spatialReference != null) ? spatialReference.getHandle() : 0);
  }
  private static native void nativeSetLocationsSpatialReference(long handle, long spatialReference);

  /**
   * The name of the session to log.
   */
  public void setSessionName(String name)
  {
    nativeSetSessionName(getHandle(), name);
  }
  private static native void nativeSetSessionName(long handle, String sessionName);

  /**
   * Starts geodatabase logging.
   */
  public void startGeodatabaseLogging()
  {
    nativeStartGeodatabaseLogging(getHandle());
  }
  private static native void nativeStartGeodatabaseLogging(long handle);

  /**
   * Stops geodatabase logging.
   */
  public void stopGeodatabaseLogging()
  {
    nativeStopGeodatabaseLogging(getHandle());
  }
  private static native void nativeStopGeodatabaseLogging(long handle);

  //OWNED PTR
  protected long mHandle;

  private void disposeInner() {
    // The compare-and-set makes the native destroy run at most once. Afterwards getHandle()
    // returns 0.
    if (mDisposed.compareAndSet(false /*expected*/, true /*desired*/)) {
      if (getHandle() != 0) {
        CoreRouteTrackerLogger.nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreate(long routeTracker, String messagePrefix);
}
