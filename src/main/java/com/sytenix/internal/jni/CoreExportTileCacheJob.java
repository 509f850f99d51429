package com.sytenix.internal.jni;

/**
 * Java wrapper over a native export tile cache job, a kind of job.
 */
public class CoreExportTileCacheJob extends CoreJob implements CoreInstanceId {

  public CoreExportTileCacheJob() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreExportTileCacheJob createCoreExportTileCacheJobFromHandle(long handle) {
    CoreExportTileCacheJob result = null;
    if (handle != 0) {
      result = new CoreExportTileCacheJob();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreJob.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreTileCache getResult() {
    return CoreTileCache.createCoreTileCacheFromHandle(nativeGetResult(getHandle()));
  }

  private static native long nativeGetResult(long handle);
}
