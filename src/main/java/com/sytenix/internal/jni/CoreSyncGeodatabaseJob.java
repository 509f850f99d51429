package com.sytenix.internal.jni;

/**
 * Java wrapper over a native sync geodatabase job, a kind of job.
 */
public class CoreSyncGeodatabaseJob extends CoreJob implements CoreInstanceId {

  public CoreSyncGeodatabaseJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSyncGeodatabaseJob createCoreSyncGeodatabaseJobFromHandle(long handle) {
    CoreSyncGeodatabaseJob result = null;
    if (handle != 0) {
      result = new CoreSyncGeodatabaseJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeodatabaseDeltaInfo getGeodatabaseDeltaInfo() {
    return CoreGeodatabaseDeltaInfo.createCoreGeodatabaseDeltaInfoFromHandle(nativeGetGeodatabaseDeltaInfo(getHandle()));
  }

  public CoreArray getResult() {
    return CoreArray.createFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetGeodatabaseDeltaInfo(long handle);
  private static native long nativeGetResult(long handle);
}
