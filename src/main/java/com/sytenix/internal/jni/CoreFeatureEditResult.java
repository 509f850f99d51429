package com.sytenix.internal.jni;

/**
 * Java wrapper over a native feature edit result, a kind of edit result.
 */
public class CoreFeatureEditResult extends CoreEditResult {

  public CoreFeatureEditResult() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFeatureEditResult createCoreFeatureEditResultFromHandle(long handle) {
    CoreFeatureEditResult result = null;
    if (handle != 0) {
      result = new CoreFeatureEditResult();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreEditResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreArray getAttachmentResults() {
    return CoreArray.createFromHandle(nativeGetAttachmentResults(getHandle()));
  }

  private static native long nativeGetAttachmentResults(long handle);
}
