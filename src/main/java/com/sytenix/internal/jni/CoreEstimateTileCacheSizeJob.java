package com.sytenix.internal.jni;

/**
 * Java wrapper over a native estimate tile cache size job, a kind of job.
 */
public class CoreEstimateTileCacheSizeJob extends CoreJob implements CoreInstanceId {

  public CoreEstimateTileCacheSizeJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreEstimateTileCacheSizeJob createCoreEstimateTileCacheSizeJobFromHandle(long handle) {
    CoreEstimateTileCacheSizeJob result = null;
    if (handle != 0) {
      result = new CoreEstimateTileCacheSizeJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreEstimateTileCacheSizeResult getResult() {
    return CoreEstimateTileCacheSizeResult.createCoreEstimateTileCacheSizeResultFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetResult(long handle);
}
