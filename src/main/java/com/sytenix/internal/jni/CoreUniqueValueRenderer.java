/*
 * Wraps a native unique value renderer built from a vector of field names, a vector of unique
 * values, a default label and a default symbol. Construction sends each object as its handle, with
 * null sent as 0, and sends the label as a Java string. After construction, the default label and
 * symbol can be replaced through setters. The field names and unique values are only read back,
 * each wrapped as a CoreVector.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native unique value renderer, a kind of renderer.
 */
public class CoreUniqueValueRenderer extends CoreRenderer implements CoreInstanceId {

  /**
   * Allocates nothing itself; the handle factory assigns the native handle afterwards.
   */
  public CoreUniqueValueRenderer() {
  }

  public CoreUniqueValueRenderer(CoreVector fieldNames, CoreVector uniqueValues, String defaultLabel, CoreSymbol symbol) {
    // Any of the object arguments may be null and then becomes handle 0; defaultLabel is the only
    // argument passed as a string.
    mHandle = nativeCreateWithFieldNames(fieldNames != null ? fieldNames.getHandle() : 0, uniqueValues != null ? uniqueValues.getHandle() : 0, defaultLabel, symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUniqueValueRenderer createCoreUniqueValueRendererFromHandle(long handle) {
    CoreUniqueValueRenderer result = null;
    if (handle != 0) {
      result = new CoreUniqueValueRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public String getDefaultLabel() {
    byte[] bytes = nativeGetDefaultLabel(getHandle());
    // The label comes back as UTF-8 bytes, and a null array gives null.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSymbol getDefaultSymbol() {
    // Goes through the base CoreSymbol factory, so the declared type is the base symbol type.
    return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
  }

  public CoreVector getFieldNames() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFieldNames(getHandle()));
  }

  public CoreVector getUniqueValues() {
    return CoreVector.createCoreVectorFromHandle(nativeGetUniqueValues(getHandle()));
  }

  public void setDefaultLabel(String defaultLabel) {
    nativeSetDefaultLabel(getHandle(), defaultLabel);
  }

  public void setDefaultSymbol(CoreSymbol defaultSymbol) {
    // A null symbol sends handle 0 to native code.
    nativeSetDefaultSymbol(getHandle(), defaultSymbol != null ? defaultSymbol.getHandle() : 0);
  }

  private static native long nativeCreateWithFieldNames(long fieldNames, long uniqueValues, String defaultLabel, long symbol);
  private static native byte[] nativeGetDefaultLabel(long handle);
  private static native long nativeGetDefaultSymbol(long handle);
  private static native long nativeGetFieldNames(long handle);
  private static native long nativeGetUniqueValues(long handle);
  private static native void nativeSetDefaultLabel(long handle, String defaultLabel);
  private static native void nativeSetDefaultSymbol(long handle, long defaultSymbol);
}
