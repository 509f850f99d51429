package com.sytenix.internal.jni;

/**
 * Java wrapper over a native distance composite scene symbol, a kind of symbol.
 */
public class CoreDistanceCompositeSceneSymbol extends CoreSymbol implements CoreInstanceId {

  public CoreDistanceCompositeSceneSymbol() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreDistanceCompositeSceneSymbol createCoreDistanceCompositeSceneSymbolFromHandle(long handle) {
    CoreDistanceCompositeSceneSymbol result = null;
    if (handle != 0) {
      result = new CoreDistanceCompositeSceneSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreVector getRanges() {
    return CoreVector.createCoreVectorFromHandle(nativeGetRanges(getHandle()));
  }

  private static native long nativeCreate();
  private static native long nativeGetRanges(long handle);
}
