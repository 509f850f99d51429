package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utm grid, a kind of grid.
 */
public class CoreUTMGrid extends CoreGrid {

  public CoreUTMGrid() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUTMGrid createCoreUTMGridFromHandle(long handle) {
    CoreUTMGrid result = null;
    if (handle != 0) {
      result = new CoreUTMGrid();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGrid.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private static native long nativeCreate();
}
