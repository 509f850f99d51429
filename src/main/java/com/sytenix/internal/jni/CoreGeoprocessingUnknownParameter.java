package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing unknown parameter, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingUnknownParameter extends CoreGeoprocessingParameter {

  public CoreGeoprocessingUnknownParameter() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingUnknownParameter createCoreGeoprocessingUnknownParameterFromHandle(long handle) {
    CoreGeoprocessingUnknownParameter result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingUnknownParameter();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
}
