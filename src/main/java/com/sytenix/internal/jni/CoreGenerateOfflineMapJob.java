/*
 * Gives read-only access to a native generate offline map job through the handle inherited from
 * CoreJob: each getter makes one static native call and converts what it returns, decoding the
 * download path from UTF-8 bytes and wrapping the map, parameters, overrides, result and task
 * handles through each class's factory.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native generate offline map job, a kind of job.
 */
public class CoreGenerateOfflineMapJob extends CoreJob implements CoreInstanceId {

  /**
   * Makes no native call; the factory below uses it to get an empty wrapper before adopting a
   * handle.
   */
  public CoreGenerateOfflineMapJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGenerateOfflineMapJob createCoreGenerateOfflineMapJobFromHandle(long handle) {
    CoreGenerateOfflineMapJob result = null;
    if (handle != 0) {
      result = new CoreGenerateOfflineMapJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released via CoreJob.nativeDestroy, since this class declares no destroy method.
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDownloadDirectoryPath() {
    byte[] bytes = nativeGetDownloadDirectoryPath(getHandle());
    // A null byte array becomes a null path, not an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreMap getOnlineMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
  }

  public CoreGenerateOfflineMapParameterOverrides getParameterOverrides() {
    return CoreGenerateOfflineMapParameterOverrides.createCoreGenerateOfflineMapParameterOverridesFromHandle(nativeGetParameterOverrides(getHandle()));
  }

  public CoreGenerateOfflineMapParameters getParameters() {
    return CoreGenerateOfflineMapParameters.createCoreGenerateOfflineMapParametersFromHandle(nativeGetParameters(getHandle()));
  }

  public CoreGenerateOfflineMapResult getResult() {
    // Reads the result through the same handle as every other getter; nothing is cached in Java,
    // so each call asks native code again.
    return CoreGenerateOfflineMapResult.createCoreGenerateOfflineMapResultFromHandle(nativeGetResult(getHandle()));
  }

  public CoreOfflineMapTask getTask() {
    return CoreOfflineMapTask.createCoreOfflineMapTaskFromHandle(nativeGetTask(getHandle()));
  }

  private static native byte[] nativeGetDownloadDirectoryPath(long handle);
  private static native long nativeGetOnlineMap(long handle);
  private static native long nativeGetParameterOverrides(long handle);
  private static native long nativeGetParameters(long handle);
  private static native long nativeGetResult(long handle);
  private static native long nativeGetTask(long handle);
}
