package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geoprocessing job, a kind of job.
 */
public class CoreGeoprocessingJob extends CoreJob implements CoreInstanceId {

  public CoreGeoprocessingJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeoprocessingJob createCoreGeoprocessingJobFromHandle(long handle) {
    CoreGeoprocessingJob result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeoprocessingParameters getParameters() {
    return CoreGeoprocessingParameters.createCoreGeoprocessingParametersFromHandle(nativeGetParameters(getHandle()));
  }

  public CoreGeoprocessingResult getResult() {
    return CoreGeoprocessingResult.createCoreGeoprocessingResultFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetParameters(long handle);
  private static native long nativeGetResult(long handle);
}
