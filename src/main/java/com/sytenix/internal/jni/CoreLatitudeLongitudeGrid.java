package com.sytenix.internal.jni;

/**
 * Java wrapper over a native latitude longitude grid, a kind of grid.
 */
public class CoreLatitudeLongitudeGrid extends CoreGrid {

  public CoreLatitudeLongitudeGrid() {
    mHandle = nativeCreate();
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreLatitudeLongitudeGrid createCoreLatitudeLongitudeGridFromHandle(long handle) {
    CoreLatitudeLongitudeGrid result = null;
    if (handle != 0) {
      result = new CoreLatitudeLongitudeGrid();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGrid.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreLatitudeLongitudeGridLabelFormat getLabelFormat() {
    return CoreLatitudeLongitudeGridLabelFormat.fromValue(nativeGetLabelFormat(getHandle()));
  }

  public void setLabelFormat(CoreLatitudeLongitudeGridLabelFormat latitudeLongitudeGridLabelFormat) {
    nativeSetLabelFormat(getHandle(), latitudeLongitudeGridLabelFormat.getValue());
  }

  private static native long nativeCreate();
  private static native int nativeGetLabelFormat(long handle);
  private static native void nativeSetLabelFormat(long handle, int latitudeLongitudeGridLabelFormat);
}
