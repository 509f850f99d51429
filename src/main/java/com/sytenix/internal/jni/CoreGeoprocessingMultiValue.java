package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing multi value, a kind of geoprocessing parameter.
 */
public class CoreGeoprocessingMultiValue extends CoreGeoprocessingParameter {

  public CoreGeoprocessingMultiValue() {
  }

  public CoreGeoprocessingMultiValue(CoreGeoprocessingParameterType geoprocessingParameterType, CoreVector values) {
    mHandle = nativeCreateWithGeoprocessingParameterType(geoprocessingParameterType.getValue(), values != null ? values.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingMultiValue createCoreGeoprocessingMultiValueFromHandle(long handle) {
    CoreGeoprocessingMultiValue result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingMultiValue();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeoprocessingParameter.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeoprocessingParameterType getValueParameterType() {
    return CoreGeoprocessingParameterType.fromValue(nativeGetValueParameterType(getHandle()));
  }

  public CoreVector getValues() {
    return CoreVector.createCoreVectorFromHandle(nativeGetValues(getHandle()));
  }

  private static native long nativeCreateWithGeoprocessingParameterType(int geoprocessingParameterType, long values);
  private static native int nativeGetValueParameterType(long handle);
  private static native long nativeGetValues(long handle);
}
