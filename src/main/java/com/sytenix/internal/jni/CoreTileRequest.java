package com.sytenix.internal.jni;

/**
 * Java wrapper over a native tile request, a kind of request.
 */
public class CoreTileRequest extends CoreRequest {

  public CoreTileRequest() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreTileRequest createCoreTileRequestFromHandle(long handle) {
    CoreTileRequest result = null;
    if (handle != 0) {
      result = new CoreTileRequest();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRequest.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public boolean getIsNoDataTile() {
    return nativeGetIsNoDataTile(getHandle());
  }

  public void handleResponseNoDataTile() {
    nativeHandleResponseNoDataTile(getHandle());
  }

  private static native boolean nativeGetIsNoDataTile(long handle);
  private static native void nativeHandleResponseNoDataTile(long handle);
}
