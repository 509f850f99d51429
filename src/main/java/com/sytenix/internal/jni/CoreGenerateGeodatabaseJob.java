package com.sytenix.internal.jni;

/**
 * Java wrapper over a native generate geodatabase job, a kind of job.
 */
public class CoreGenerateGeodatabaseJob extends CoreJob implements CoreInstanceId {

  public CoreGenerateGeodatabaseJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGenerateGeodatabaseJob createCoreGenerateGeodatabaseJobFromHandle(long handle) {
    CoreGenerateGeodatabaseJob result = null;
    if (handle != 0) {
      result = new CoreGenerateGeodatabaseJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeodatabase getResult() {
    return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetResult(long handle);
}
