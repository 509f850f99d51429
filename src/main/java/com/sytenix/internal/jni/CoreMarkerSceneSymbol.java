/*
 * Wraps a native 3D marker symbol and maps each of its size, orientation, color and anchor
 * properties onto a pair of native getter and setter calls keyed by the object's handle. Width,
 * height and depth travel as doubles while heading, pitch and roll travel as floats, so
 * orientation keeps only float precision. Enum properties cross the boundary as ints, converted
 * with fromValue on read and getValue on write. Wrappers built by the factory take over the native
 * handle they adopt.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native marker scene symbol, a kind of symbol.
 */
public class CoreMarkerSceneSymbol extends CoreSymbol {

  public CoreMarkerSceneSymbol() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMarkerSceneSymbol createCoreMarkerSceneSymbolFromHandle(long handle) {
    CoreMarkerSceneSymbol result = null;
    if (handle != 0) {
      // The no-argument constructor does no allocation of its own, so any handle to release comes
      // from the superclass constructor.
      result = new CoreMarkerSceneSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSceneSymbolAnchorPosition getAnchorPosition() {
    // The native int is mapped back to the enum through fromValue on every call; how an unknown
    // int is treated depends on that method.
    return CoreSceneSymbolAnchorPosition.fromValue(nativeGetAnchorPosition(getHandle()));
  }

  public CoreColor getColor() {
    // The color handle returned by native code is wrapped through CoreColor's factory on each call
    // rather than cached here.
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public double getDepth() {
    return nativeGetDepth(getHandle());
  }

  public float getHeading() {
    return nativeGetHeading(getHandle());
  }

  public double getHeight() {
    return nativeGetHeight(getHandle());
  }

  public float getPitch() {
    return nativeGetPitch(getHandle());
  }

  public float getRoll() {
    return nativeGetRoll(getHandle());
  }

  public double getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setAnchorPosition(CoreSceneSymbolAnchorPosition anchorPosition) {
    // A null anchor position throws NullPointerException at getValue before any native call is
    // made.
    nativeSetAnchorPosition(getHandle(), anchorPosition.getValue());
  }

  public void setColor(CoreColor color) {
    // Unlike the anchor position, a null color is accepted here and sent as handle 0.
    nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  public void setDepth(double depth) {
    nativeSetDepth(getHandle(), depth);
  }

  public void setHeading(float heading) {
    nativeSetHeading(getHandle(), heading);
  }

  public void setHeight(double height) {
    nativeSetHeight(getHandle(), height);
  }

  public void setPitch(float pitch) {
    nativeSetPitch(getHandle(), pitch);
  }

  public void setRoll(float roll) {
    nativeSetRoll(getHandle(), roll);
  }

  public void setWidth(double width) {
    nativeSetWidth(getHandle(), width);
  }

  private static native int nativeGetAnchorPosition(long handle);
  private static native long nativeGetColor(long handle);
  private static native double nativeGetDepth(long handle);
  private static native float nativeGetHeading(long handle);
  private static native double nativeGetHeight(long handle);
  private static native float nativeGetPitch(long handle);
  private static native float nativeGetRoll(long handle);
  private static native double nativeGetWidth(long handle);
  private static native void nativeSetAnchorPosition(long handle, int anchorPosition);
  private static native void nativeSetColor(long handle, long color);
  private static native void nativeSetDepth(long handle, double depth);
  private static native void nativeSetHeading(long handle, float heading);
  private static native void nativeSetHeight(long handle, double height);
  private static native void nativeSetPitch(long handle, float pitch);
  private static native void nativeSetRoll(long handle, float roll);
  private static native void nativeSetWidth(long handle, double width);
}
