package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multipoint, a kind of geometry.
 */
public class CoreMultipoint extends CoreGeometry {

  public CoreMultipoint() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultipoint createCoreMultipointFromHandle(long handle) {
    CoreMultipoint result = null;
    if (handle != 0) {
      result = new CoreMultipoint();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometry.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreImmutablePointCollection getPoints() {
    return CoreImmutablePointCollection.createCoreImmutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
  }

  private static native long nativeGetPoints(long handle);
}
