package com.sytenix.internal.jni;

/**
 * Java wrapper over a native mgrs grid, a kind of grid.
 */
public class CoreMGRSGrid extends CoreGrid {

  public CoreMGRSGrid() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMGRSGrid createCoreMGRSGridFromHandle(long handle) {
    CoreMGRSGrid result = null;
    if (handle != 0) {
      result = new CoreMGRSGrid();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGrid.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreMGRSGridLabelUnit getLabelUnit() {
    return CoreMGRSGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
  }

  public void setLabelUnit(CoreMGRSGridLabelUnit labelUnit) {
    nativeSetLabelUnit(getHandle(), labelUnit.getValue());
  }

  private static native long nativeCreate();
  private static native int nativeGetLabelUnit(long handle);
  private static native void nativeSetLabelUnit(long handle, int labelUnit);
}
