/*
 * Wraps a native table join sublayer source, which pairs a left and a right sublayer source with a
 * field name on each side and a join type. The constructor sends the two field names, both source
 * handles and the join type's integer value to native code. Each getter reads its value back from
 * native code through the stored handle, and the class keeps no Java copies. Field names come back
 * as UTF-8 byte arrays, and the two sources come back as base-class wrappers.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native table join sublayer source, a kind of sublayer source.
 */
public class CoreTableJoinSublayerSource extends CoreSublayerSource {

  /**
   * Allocates nothing itself; the handle factory below uses it and then assigns the native handle.
   */
  public CoreTableJoinSublayerSource() {
  }

  public CoreTableJoinSublayerSource(String leftFieldName, CoreSublayerSource sublayerSource, String rightFieldName, CoreSublayerSource sublayerSource2, CoreJoinType joinType) {
    // Null sources are sent as handle 0. joinType must not be null, because getValue() is called
    // on it directly and would throw NullPointerException before the native call is made.
    mHandle = nativeCreateWithLeftFieldName(leftFieldName, sublayerSource != null ? sublayerSource.getHandle() : 0, rightFieldName, sublayerSource2 != null ? sublayerSource2.getHandle() : 0, joinType.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTableJoinSublayerSource createCoreTableJoinSublayerSourceFromHandle(long handle) {
    CoreTableJoinSublayerSource result = null;
    if (handle != 0) {
      result = new CoreTableJoinSublayerSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSublayerSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
  }

  public CoreJoinType getJoinType() {
    // Native code returns the integer code, and CoreJoinType.fromValue maps it back to the enum
    // constant.
    return CoreJoinType.fromValue(nativeGetJoinType(getHandle()));
  }

  public String getLeftFieldName() {
    byte[] bytes = nativeGetLeftFieldName(getHandle());
    // A null array from native code yields null rather than an empty string; for example, the
    // bytes 0x61 0x62 decode to "ab".
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSublayerSource getLeftSublayerSource() {
    // Goes through the base CoreSublayerSource factory, so the declared result is the base type
    // whichever side is asked for.
    return CoreSublayerSource.createFromHandle(nativeGetLeftSublayerSource(getHandle()));
  }

  public String getRightFieldName() {
    byte[] bytes = nativeGetRightFieldName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSublayerSource getRightSublayerSource() {
    return CoreSublayerSource.createFromHandle(nativeGetRightSublayerSource(getHandle()));
  }

  private static native long nativeCreateWithLeftFieldName(String leftFieldName, long sublayerSource, String rightFieldName, long sublayerSource2, int joinType);
  private static native long nativeGetFields(long handle);
  private static native int nativeGetJoinType(long handle);
  private static native byte[] nativeGetLeftFieldName(long handle);
  private static native long nativeGetLeftSublayerSource(long handle);
  private static native byte[] nativeGetRightFieldName(long handle);
  private static native long nativeGetRightSublayerSource(long handle);
}
