/*
 * Wraps a native simulated location data source holding a list of locations, a current location
 * index and an iteration rate. The list is set from a polyline, optionally with simulation
 * parameters, and read back as a CoreVector. Index and rate are plain values read and written
 * through native calls.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native simulated location data source, a kind of location data source.
 */
public class CoreSimulatedLocationDataSource extends CoreLocationDataSource implements CoreInstanceId {

  /**
   * This no-argument constructor allocates a native object at once, so every call creates a new
   * native source.
   */
  public CoreSimulatedLocationDataSource() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimulatedLocationDataSource createCoreSimulatedLocationDataSourceFromHandle(long handle) {
    // Because the constructor calls nativeCreate, the release branch runs whenever that call
    // returned nonzero, so wrapping an existing handle costs one native create-and-destroy pair.
    CoreSimulatedLocationDataSource result = null;
    if (handle != 0) {
      result = new CoreSimulatedLocationDataSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLocationDataSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * The index is an int passed unchecked in both directions; any range rule is applied in native
   * code.
   */
  public int getCurrentLocationIndex() {
    return nativeGetCurrentLocationIndex(getHandle());
  }

  public double getIterationRate() {
    return nativeGetIterationRate(getHandle());
  }

  /**
   * Wraps the returned handle as a CoreVector; a zero handle yields null.
   */
  public CoreVector getLocations() {
    return CoreVector.createCoreVectorFromHandle(nativeGetLocations(getHandle()));
  }

  public void setCurrentLocationIndex(int currentLocationIndex) {
    nativeSetCurrentLocationIndex(getHandle(), currentLocationIndex);
  }

  public void setIterationRate(double iterationRate) {
    nativeSetIterationRate(getHandle(), iterationRate);
  }

  public void setLocationsWithPolyline(CorePolyline polyline) {
    nativeSetLocationsWithPolyline(getHandle(), polyline != null ? polyline.getHandle() : 0);
  }

  /**
   * A null polyline or null parameters each become handle 0; this form differs from
   * setLocationsWithPolyline only by the added parameters handle.
   */
  public void setLocationsWithPolylineAndParameters(CorePolyline polyline, CoreSimulationParameters simulationParameters) {
    nativeSetLocationsWithPolylineAndParameters(getHandle(), polyline != null ? polyline.getHandle() : 0, simulationParameters != null ? simulationParameters.getHandle() : 0);
  }

  private static native long nativeCreate();
  private static native int nativeGetCurrentLocationIndex(long handle);
  private static native double nativeGetIterationRate(long handle);
  private static native long nativeGetLocations(long handle);
  private static native void nativeSetCurrentLocationIndex(long handle, int currentLocationIndex);
  private static native void nativeSetIterationRate(long handle, double iterationRate);
  private static native void nativeSetLocationsWithPolyline(long handle, long polyline);
  private static native void nativeSetLocationsWithPolylineAndParameters(long handle, long polyline, long simulationParameters);
}
