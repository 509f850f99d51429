/*
 * Wraps a native multilayer point symbol built from a vector of symbol layers and reference
 * properties, forwarding angle, angle alignment and size to native calls keyed by the object's
 * handle. Angle and size cross as floats, the alignment as an int mapped through the enum. The
 * static factory adopts an existing handle, releasing through CoreSymbol whatever the constructor
 * left.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multilayer point symbol, a kind of multilayer symbol.
 */
public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol implements CoreInstanceId {

  public CoreMultilayerPointSymbol() {
  }

  public CoreMultilayerPointSymbol(CoreVector symbolLayers, CoreSymbolReferenceProperties symbolReferenceProperties) {
    // Both arguments are passed as handles, with null sent as 0; this wrapper keeps no reference
    // to the Java objects.
    mHandle = nativeCreateWithSymbolLayers(symbolLayers != null ? symbolLayers.getHandle() : 0, symbolReferenceProperties != null ? symbolReferenceProperties.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultilayerPointSymbol createCoreMultilayerPointSymbolFromHandle(long handle) {
    CoreMultilayerPointSymbol result = null;
    if (handle != 0) {
      result = new CoreMultilayerPointSymbol();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbol.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public float getAngle() {
    return nativeGetAngle(getHandle());
  }

  public CoreSymbolAngleAlignment getAngleAlignment() {
    return CoreSymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
  }

  public float getSize() {
    return nativeGetSize(getHandle());
  }

  public void setAngle(float angle) {
    nativeSetAngle(getHandle(), angle);
  }

  public void setAngleAlignment(CoreSymbolAngleAlignment angleAlignment) {
    // A null alignment throws NullPointerException at getValue before the native setter runs.
    nativeSetAngleAlignment(getHandle(), angleAlignment.getValue());
  }

  public void setSize(float size) {
    // Size goes to native code unchanged, with no check on the Java side for zero or negative
    // values.
    nativeSetSize(getHandle(), size);
  }

  private static native long nativeCreateWithSymbolLayers(long symbolLayers, long symbolReferenceProperties);
  private static native float nativeGetAngle(long handle);
  private static native int nativeGetAngleAlignment(long handle);
  private static native float nativeGetSize(long handle);
  private static native void nativeSetAngle(long handle, float angle);
  private static native void nativeSetAngleAlignment(long handle, int angleAlignment);
  private static native void nativeSetSize(long handle, float size);
}
