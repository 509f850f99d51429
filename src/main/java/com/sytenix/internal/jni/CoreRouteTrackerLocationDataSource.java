package com.sytenix.internal.jni;

/**
 * Java wrapper over a native route tracker location data source, a kind of location data source.
 */
public class CoreRouteTrackerLocationDataSource extends CoreLocationDataSource implements CoreInstanceId {

  public CoreRouteTrackerLocationDataSource() {
  }

  public CoreRouteTrackerLocationDataSource(CoreRouteTracker routeTracker, CoreLocationDataSource locationDataSource) {
    mHandle = nativeCreateWithRouteTracker(routeTracker != null ? routeTracker.getHandle() : 0, locationDataSource != null ? locationDataSource.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRouteTrackerLocationDataSource createCoreRouteTrackerLocationDataSourceFromHandle(long handle) {
    CoreRouteTrackerLocationDataSource result = null;
    if (handle != 0) {
      result = new CoreRouteTrackerLocationDataSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLocationDataSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreateWithRouteTracker(long routeTracker, long locationDataSource);
}
