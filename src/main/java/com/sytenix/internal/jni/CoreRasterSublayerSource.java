package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native raster sublayer source, a kind of sublayer source.
 */
public class CoreRasterSublayerSource extends CoreSublayerSource {

  public CoreRasterSublayerSource() {
  }

  public CoreRasterSublayerSource(String workspaceId, String dataSourceName) {
    mHandle = nativeCreateWithWorkspaceId(workspaceId, dataSourceName);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRasterSublayerSource createCoreRasterSublayerSourceFromHandle(long handle) {
    CoreRasterSublayerSource result = null;
    if (handle != 0) {
      result = new CoreRasterSublayerSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSublayerSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDataSourceName() {
    byte[] bytes = nativeGetDataSourceName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getFields() {
    return CoreArray.createFromHandle(nativeGetFields(getHandle()));
  }

  public String getWorkspaceId() {
    byte[] bytes = nativeGetWorkspaceId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  private static native long nativeCreateWithWorkspaceId(String workspaceId, String dataSourceName);
  private static native byte[] nativeGetDataSourceName(long handle);
  private static native long nativeGetFields(long handle);
  private static native byte[] nativeGetWorkspaceId(long handle);
}
