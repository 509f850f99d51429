/*
 * Wraps a native marker symbol layer, forwarding anchor, heading, offsets and size to native calls
 * keyed by the object's handle. Numeric properties cross as doubles, while the anchor crosses as a
 * handle to a separate CoreSymbolAnchor object. The static factory adopts an existing native
 * handle, releasing through CoreSymbolLayer whatever the constructor left behind.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native marker symbol layer, a kind of symbol layer.
 */
public class CoreMarkerSymbolLayer extends CoreSymbolLayer {

  public CoreMarkerSymbolLayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMarkerSymbolLayer createCoreMarkerSymbolLayerFromHandle(long handle) {
    CoreMarkerSymbolLayer result = null;
    if (handle != 0) {
      result = new CoreMarkerSymbolLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSymbolAnchor getAnchor() {
    // Wraps the returned handle through CoreSymbolAnchor's factory on every call; no anchor is
    // kept on the Java side.
    return CoreSymbolAnchor.createCoreSymbolAnchorFromHandle(nativeGetAnchor(getHandle()));
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  public double getOffsetX() {
    return nativeGetOffsetX(getHandle());
  }

  public double getOffsetY() {
    return nativeGetOffsetY(getHandle());
  }

  public double getSize() {
    return nativeGetSize(getHandle());
  }

  public void setAnchor(CoreSymbolAnchor anchor) {
    // A null anchor is sent as handle 0 instead of failing on the Java side.
    nativeSetAnchor(getHandle(), anchor != null ? anchor.getHandle() : 0);
  }

  public void setHeading(double heading) {
    nativeSetHeading(getHandle(), heading);
  }

  public void setOffsetX(double offsetX) {
    nativeSetOffsetX(getHandle(), offsetX);
  }

  public void setOffsetY(double offsetY) {
    nativeSetOffsetY(getHandle(), offsetY);
  }

  public void setSize(double size) {
    // No range check is done here, so zero or negative sizes reach native code as given.
    nativeSetSize(getHandle(), size);
  }

  private static native long nativeGetAnchor(long handle);
  private static native double nativeGetHeading(long handle);
  private static native double nativeGetOffsetX(long handle);
  private static native double nativeGetOffsetY(long handle);
  private static native double nativeGetSize(long handle);
  private static native void nativeSetAnchor(long handle, long anchor);
  private static native void nativeSetHeading(long handle, double heading);
  private static native void nativeSetOffsetX(long handle, double offsetX);
  private static native void nativeSetOffsetY(long handle, double offsetY);
  private static native void nativeSetSize(long handle, double size);
}
