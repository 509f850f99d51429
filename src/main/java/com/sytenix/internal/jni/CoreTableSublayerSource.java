/*
 * Wraps a native table sublayer source identified by a workspace id and a data source name. Both
 * are given at construction and read back as UTF-8 byte arrays that are decoded to strings. The
 * geodatabase version is the only value with a setter here; it is passed as a Java string and read
 * back in the same way as the other strings. Fields come back wrapped as a CoreArray.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native table sublayer source, a kind of sublayer source.
 */
public class CoreTableSublayerSource extends CoreSublayerSource {

  /**
   * Allocates nothing itself; the handle factory sets the native handle afterwards.
   */
  public CoreTableSublayerSource() {
  }

  public CoreTableSublayerSource(String workspaceId, String dataSourceName) {
    // Both strings go to native code as given, null included.
    mHandle = nativeCreateWithWorkspaceId(workspaceId, dataSourceName);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTableSublayerSource createCoreTableSublayerSourceFromHandle(long handle) {
    CoreTableSublayerSource result = null;
    if (handle != 0) {
      result = new CoreTableSublayerSource();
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
    // A null array from native code becomes null, so callers see null rather than an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getFields() {
    return CoreArray.createFromHandle(nativeGetFields(getHandle()));
  }

  public String getGeodatabaseVersion() {
    byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getWorkspaceId() {
    byte[] bytes = nativeGetWorkspaceId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setGeodatabaseVersion(String geodatabaseVersion) {
    // The version is stored only on the native side; getGeodatabaseVersion reads it back from
    // there.
    nativeSetGeodatabaseVersion(getHandle(), geodatabaseVersion);
  }

  private static native long nativeCreateWithWorkspaceId(String workspaceId, String dataSourceName);
  private static native byte[] nativeGetDataSourceName(long handle);
  private static native long nativeGetFields(long handle);
  private static native byte[] nativeGetGeodatabaseVersion(long handle);
  private static native byte[] nativeGetWorkspaceId(long handle);
  private static native void nativeSetGeodatabaseVersion(long handle, String geodatabaseVersion);
}
