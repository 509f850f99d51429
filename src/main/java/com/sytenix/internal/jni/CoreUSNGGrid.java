package com.sytenix.internal.jni;

/**
 * Java wrapper over a native usng grid, a kind of grid.
 */
public class CoreUSNGGrid extends CoreGrid {

  public CoreUSNGGrid() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUSNGGrid createCoreUSNGGridFromHandle(long handle) {
    CoreUSNGGrid result = null;
    if (handle != 0) {
      result = new CoreUSNGGrid();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGrid.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreUSNGGridLabelUnit getLabelUnit() {
    return CoreUSNGGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
  }

  public void setLabelUnit(CoreUSNGGridLabelUnit labelUnit) {
    nativeSetLabelUnit(getHandle(), labelUnit.getValue());
  }

  private static native long nativeCreate();
  private static native int nativeGetLabelUnit(long handle);
  private static native void nativeSetLabelUnit(long handle, int labelUnit);
}
