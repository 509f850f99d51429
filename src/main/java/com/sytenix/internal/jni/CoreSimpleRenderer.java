/*
 * Wraps a native simple renderer that holds one symbol plus a label and a description. Strings
 * come back from native code as UTF-8 byte arrays and are decoded here, while setters hand Java
 * strings straight to native code. The symbol travels as a handle in both directions.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native simple renderer, a kind of renderer.
 */
public class CoreSimpleRenderer extends CoreRenderer implements CoreInstanceId {

  public CoreSimpleRenderer() {
  }

  /**
   * A null symbol is passed as handle 0.
   */
  public CoreSimpleRenderer(CoreSymbol symbol) {
    mHandle = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSimpleRenderer createCoreSimpleRendererFromHandle(long handle) {
    CoreSimpleRenderer result = null;
    if (handle != 0) {
      result = new CoreSimpleRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDescription() {
    // A null byte array from native code becomes a null String; otherwise the bytes are decoded as
    // UTF-8, the same as in getLabel.
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public String getLabel() {
    byte[] bytes = nativeGetLabel(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * CoreSymbol.createFromHandle wraps the returned handle, so the result is typed as the base
   * CoreSymbol.
   */
  public CoreSymbol getSymbol() {
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label);
  }

  /**
   * A null symbol is sent as handle 0, as in the constructor.
   */
  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  private static native long nativeCreateWithSymbol(long symbol);
  private static native byte[] nativeGetDescription(long handle);
  private static native byte[] nativeGetLabel(long handle);
  private static native long nativeGetSymbol(long handle);
  private static native void nativeSetDescription(long handle, String description);
  private static native void nativeSetLabel(long handle, String label);
  private static native void nativeSetSymbol(long handle, long symbol);
}
