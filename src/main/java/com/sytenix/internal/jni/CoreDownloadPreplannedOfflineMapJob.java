package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native download preplanned offline map job, a kind of job.
 */
public class CoreDownloadPreplannedOfflineMapJob extends CoreJob implements CoreInstanceId {

  public CoreDownloadPreplannedOfflineMapJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreDownloadPreplannedOfflineMapJob createCoreDownloadPreplannedOfflineMapJobFromHandle(long handle) {
    CoreDownloadPreplannedOfflineMapJob result = null;
    if (handle != 0) {
      result = new CoreDownloadPreplannedOfflineMapJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDownloadDirectoryPath() {
    byte[] bytes = nativeGetDownloadDirectoryPath(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreMap getOnlineMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapParameters getParameters() {
    return CoreDownloadPreplannedOfflineMapParameters.createCoreDownloadPreplannedOfflineMapParametersFromHandle(nativeGetParameters(getHandle()));
  }

  public CoreDownloadPreplannedOfflineMapResult getResult() {
    return CoreDownloadPreplannedOfflineMapResult.createCoreDownloadPreplannedOfflineMapResultFromHandle(nativeGetResult(getHandle()));
  }

  public CoreOfflineMapTask getTask() {
    return CoreOfflineMapTask.createCoreOfflineMapTaskFromHandle(nativeGetTask(getHandle()));
  }

  private static native byte[] nativeGetDownloadDirectoryPath(long handle);
  private static native long nativeGetOnlineMap(long handle);
  private static native long nativeGetParameters(long handle);
  private static native long nativeGetResult(long handle);
  private static native long nativeGetTask(long handle);
}
