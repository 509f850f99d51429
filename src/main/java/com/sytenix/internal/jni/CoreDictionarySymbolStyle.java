/*
 * Wraps a native dictionary symbol style, obtained from a portal item, a web style URL or a local
 * style file. It exposes the dictionary name, configurations, symbology and text field names, and
 * an asynchronous symbol lookup. Strings arrive from native code as UTF-8 byte arrays and are
 * decoded here, while collection results are wrapped through CoreArray.createFromHandle. The
 * symbol lookup returns a CoreTask rather than a symbol.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native dictionary symbol style, a kind of symbol style.
 */
public class CoreDictionarySymbolStyle extends CoreSymbolStyle {

  public CoreDictionarySymbolStyle() {
  }

  public CoreDictionarySymbolStyle(CorePortalItem portalItem) {
    // A null portal item is sent as handle 0.
    mHandle = nativeCreateWithPortalItem(portalItem != null ? portalItem.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreDictionarySymbolStyle createCoreDictionarySymbolStyleFromHandle(long handle) {
    CoreDictionarySymbolStyle result = null;
    if (handle != 0) {
      result = new CoreDictionarySymbolStyle();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreSymbolStyle.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public static CoreDictionarySymbolStyle createDictionarySymbolStyleFromURL(String webStyleUrl) {
    // The URL string is passed as is; if native code returns 0 the result is null rather than an
    // exception.
    return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeCreateDictionarySymbolStyleFromURL(webStyleUrl));
  }

  public static CoreDictionarySymbolStyle createFromFile(String styleFile) {
    // Same as the URL factory: a zero handle from native code gives null.
    return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeCreateFromFile(styleFile));
  }

  public CoreArray getConfigurations() {
    return CoreArray.createFromHandle(nativeGetConfigurations(getHandle()));
  }

  public String getDictionaryName() {
    byte[] bytes = nativeGetDictionaryName(getHandle());
    // A null byte array stays null instead of becoming an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreTask getSymbolAsync(CoreDictionary attributes) {
    // The symbol is not returned directly: the task wrapper carries the lookup, and a null
    // attributes dictionary is sent as handle 0.
    return CoreTask.createCoreTaskFromHandle(nativeGetSymbolAsync(getHandle(), attributes != null ? attributes.getHandle() : 0));
  }

  public CoreArray getSymbologyFieldNames() {
    return CoreArray.createFromHandle(nativeGetSymbologyFieldNames(getHandle()));
  }

  public CoreArray getTextFieldNames() {
    return CoreArray.createFromHandle(nativeGetTextFieldNames(getHandle()));
  }

  private static native long nativeCreateDictionarySymbolStyleFromURL(String webStyleUrl);
  private static native long nativeCreateFromFile(String styleFile);
  private static native long nativeCreateWithPortalItem(long portalItem);
  private static native long nativeGetConfigurations(long handle);
  private static native byte[] nativeGetDictionaryName(long handle);
  private static native long nativeGetSymbolAsync(long handle, long attributes);
  private static native long nativeGetSymbologyFieldNames(long handle);
  private static native long nativeGetTextFieldNames(long handle);
}
