package com.sytenix.internal.jni;

/**
 * Java wrapper over a native offline map sync job, a kind of job.
 */
public class CoreOfflineMapSyncJob extends CoreJob implements CoreInstanceId {

  public CoreOfflineMapSyncJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreOfflineMapSyncJob createCoreOfflineMapSyncJobFromHandle(long handle) {
    CoreOfflineMapSyncJob result = null;
    if (handle != 0) {
      result = new CoreOfflineMapSyncJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArrayObservable getGeodatabaseDeltaInfos() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetGeodatabaseDeltaInfos(getHandle()));
  }

  public CoreOfflineMapSyncParameters getParameters() {
    return CoreOfflineMapSyncParameters.createCoreOfflineMapSyncParametersFromHandle(nativeGetParameters(getHandle()));
  }

  public CoreArrayObservable getPortalItems() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetPortalItems(getHandle()));
  }

  public CoreOfflineMapSyncResult getResult() {
    return CoreOfflineMapSyncResult.createCoreOfflineMapSyncResultFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetGeodatabaseDeltaInfos(long handle);
  private static native long nativeGetParameters(long handle);
  private static native long nativeGetPortalItems(long handle);
  private static native long nativeGetResult(long handle);
}
