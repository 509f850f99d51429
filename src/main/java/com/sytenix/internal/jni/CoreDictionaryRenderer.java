/*
 * Wraps a native dictionary renderer, which draws from a dictionary symbol style, two dictionaries
 * of symbology and text field overrides, and an optional scale expression. Each Java argument is
 * turned into its native handle, and null is sent as 0. Each object getter wraps the returned
 * handle through the matching FromHandle factory, so each call yields a new wrapper, or null when
 * native code returns 0.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native dictionary renderer, a kind of renderer.
 */
public class CoreDictionaryRenderer extends CoreRenderer implements CoreInstanceId {

  /**
   * Allocates nothing itself and leaves mHandle as CoreRenderer sets it;
   * createCoreDictionaryRendererFromHandle builds on this and then installs the adopted handle.
   */
  public CoreDictionaryRenderer() {
  }

  public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle, CoreDictionary symbologyFieldOverrides, CoreDictionary textFieldOverrides) {
    // Any of the three arguments may be null; each null is passed as handle 0.
    mHandle = nativeCreateWithDictionarySymbolStyle(dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0, symbologyFieldOverrides != null ? symbologyFieldOverrides.getHandle() : 0, textFieldOverrides != null ? textFieldOverrides.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreDictionaryRenderer createCoreDictionaryRendererFromHandle(long handle) {
    CoreDictionaryRenderer result = null;
    if (handle != 0) {
      result = new CoreDictionaryRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreDictionarySymbolStyle getDictionarySymbolStyle() {
    return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeGetDictionarySymbolStyle(getHandle()));
  }

  /**
   * No constructor argument covers the scale expression, so from Java it is set only through
   * setScaleExpression; a zero handle from native code comes back as null.
   */
  public CoreArcadeExpression getScaleExpression() {
    return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetScaleExpression(getHandle()));
  }

  public CoreDictionary getSymbologyFieldOverrides() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetSymbologyFieldOverrides(getHandle()));
  }

  public CoreDictionary getTextFieldOverrides() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTextFieldOverrides(getHandle()));
  }

  public void setDictionarySymbolStyle(CoreDictionarySymbolStyle dictionarySymbolStyle) {
    // A null style is sent as handle 0.
    nativeSetDictionarySymbolStyle(getHandle(), dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0);
  }

  public void setScaleExpression(CoreArcadeExpression arcadeExpression) {
    // A null expression is sent as handle 0.
    nativeSetScaleExpression(getHandle(), arcadeExpression != null ? arcadeExpression.getHandle() : 0);
  }

  private static native long nativeCreateWithDictionarySymbolStyle(long dictionarySymbolStyle, long symbologyFieldOverrides, long textFieldOverrides);
  private static native long nativeGetDictionarySymbolStyle(long handle);
  private static native long nativeGetScaleExpression(long handle);
  private static native long nativeGetSymbologyFieldOverrides(long handle);
  private static native long nativeGetTextFieldOverrides(long handle);
  private static native void nativeSetDictionarySymbolStyle(long handle, long dictionarySymbolStyle);
  private static native void nativeSetScaleExpression(long handle, long arcadeExpression);
}
