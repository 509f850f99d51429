/*
 * Wraps a native table query sublayer source built from a workspace id, an SQL query and an array
 * of object id field names. Construction passes the two strings and the array handle straight to
 * native code, and a null array is sent as handle 0. Only the geometry type and the spatial
 * reference have setters. The query, the workspace id and the id field names are only read back.
 * Each getter fetches its value from native code through the handle, and string values are decoded
 * from UTF-8 bytes.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native table query sublayer source, a kind of sublayer source.
 */
public class CoreTableQuerySublayerSource extends CoreSublayerSource {

  /**
   * Allocates nothing itself; the handle factory assigns the native handle afterwards.
   */
  public CoreTableQuerySublayerSource() {
  }

  public CoreTableQuerySublayerSource(String workspaceId, String sqlQuery, CoreArray objectIdFieldNames) {
    // Both strings reach native code unchanged, null included; no check happens in Java.
    mHandle = nativeCreateWithWorkspaceId(workspaceId, sqlQuery, objectIdFieldNames != null ? objectIdFieldNames.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTableQuerySublayerSource createCoreTableQuerySublayerSourceFromHandle(long handle) {
    CoreTableQuerySublayerSource result = null;
    if (handle != 0) {
      result = new CoreTableQuerySublayerSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSublayerSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getFields() {
    return CoreArray.createFromHandle(nativeGetFields(getHandle()));
  }

  public CoreGeometryType getGeometryType() {
    // Native code returns an integer code, and CoreGeometryType.fromValue turns it back into the
    // enum.
    return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }

  public CoreArray getObjectIdFieldNames() {
    return CoreArray.createFromHandle(nativeGetObjectIdFieldNames(getHandle()));
  }

  public String getSQLQuery() {
    byte[] bytes = nativeGetSQLQuery(getHandle());
    // A null byte array from native code gives null, not an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  public String getWorkspaceId() {
    byte[] bytes = nativeGetWorkspaceId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setGeometryType(CoreGeometryType geometryType) {
    // geometryType must not be null, because getValue() is called on it before the native call and
    // a null would throw NullPointerException.
    nativeSetGeometryType(getHandle(), geometryType.getValue());
  }

  public void setSpatialReference(CoreSpatialReference spatialReference) {
    // A null spatial reference is sent to native code as handle 0.
    nativeSetSpatialReference(getHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
  }

  private static native long nativeCreateWithWorkspaceId(String workspaceId, String sqlQuery, long objectIdFieldNames);
  private static native long nativeGetFields(long handle);
  private static native int nativeGetGeometryType(long handle);
  private static native long nativeGetObjectIdFieldNames(long handle);
  private static native byte[] nativeGetSQLQuery(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native byte[] nativeGetWorkspaceId(long handle);
  private static native void nativeSetGeometryType(long handle, int geometryType);
  private static native void nativeSetSpatialReference(long handle, long spatialReference);
}
