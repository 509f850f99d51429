/*
 * Wraps a native class breaks renderer through the handle it inherits from CoreRenderer, and every
 * getter and setter passes getHandle() to a static native method. Object arguments go in as their
 * handles, with 0 in place of null, and enum arguments go in as their integer values. Strings come
 * back from native code as UTF-8 byte arrays and are decoded here, and a null array gives a null
 * string. Object results come back as handles and are wrapped again by the factories of the
 * returned types.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native class breaks renderer, a kind of renderer.
 */
public class CoreClassBreaksRenderer extends CoreRenderer implements CoreInstanceId {

  /**
   * Sets no handle of its own. createCoreClassBreaksRendererFromHandle calls this constructor and
   * then adopts the handle it was given.
   */
  public CoreClassBreaksRenderer() {
  }

  public CoreClassBreaksRenderer(String fieldName, CoreVector classBreaks) {
    // A null classBreaks vector is passed as handle 0. The handle the native call returns becomes
    // this wrapper's mHandle, which the inherited destroy path later releases.
    mHandle = nativeCreateWithFieldName(fieldName, classBreaks != null ? classBreaks.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreClassBreaksRenderer createCoreClassBreaksRendererFromHandle(long handle) {
    CoreClassBreaksRenderer result = null;
    if (handle != 0) {
      result = new CoreClassBreaksRenderer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSymbol getBackgroundFillSymbol() {
    // The native getter returns only a handle, and CoreSymbol.createFromHandle builds the Java
    // wrapper around it, so each call gives a new wrapper object.
    return CoreSymbol.createFromHandle(nativeGetBackgroundFillSymbol(getHandle()));
  }

  public CoreArray getClassBreaks() {
    return CoreArray.createFromHandle(nativeGetClassBreaks(getHandle()));
  }

  public CoreRendererClassificationMethod getClassificationMethod() {
    // The native side returns an int code, and CoreRendererClassificationMethod.fromValue turns it
    // back into the enum constant.
    return CoreRendererClassificationMethod.fromValue(nativeGetClassificationMethod(getHandle()));
  }

  public String getDefaultLabel() {
    byte[] bytes = nativeGetDefaultLabel(getHandle());
    // A null array gives null rather than an empty string. Other arrays are decoded as UTF-8, so
    // the two bytes C3 A9 become the single character é.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreSymbol getDefaultSymbol() {
    return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
  }

  public String getFieldName() {
    byte[] bytes = nativeGetFieldName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public double getMinValue() {
    return nativeGetMinValue(getHandle());
  }

  public String getNormalizationField() {
    byte[] bytes = nativeGetNormalizationField(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public double getNormalizationTotal() {
    return nativeGetNormalizationTotal(getHandle());
  }

  public CoreRendererNormalizationType getNormalizationType() {
    return CoreRendererNormalizationType.fromValue(nativeGetNormalizationType(getHandle()));
  }

  public void setBackgroundFillSymbol(CoreSymbol backgroundFillSymbol) {
    // Passing null sends handle 0, so there is no Java-side check on the symbol.
    nativeSetBackgroundFillSymbol(getHandle(), backgroundFillSymbol != null ? backgroundFillSymbol.getHandle() : 0);
  }

  public void setDefaultLabel(String defaultLabel) {
    // The setters hand the Java String straight to native code, while the getters receive raw
    // bytes. A null label is passed through as null.
    nativeSetDefaultLabel(getHandle(), defaultLabel);
  }

  public void setDefaultSymbol(CoreSymbol defaultSymbol) {
    nativeSetDefaultSymbol(getHandle(), defaultSymbol != null ? defaultSymbol.getHandle() : 0);
  }

  public void setFieldName(String fieldName) {
    nativeSetFieldName(getHandle(), fieldName);
  }

  public void setMinValue(double minValue) {
    nativeSetMinValue(getHandle(), minValue);
  }

  public void setNormalizationField(String normalizationField) {
    nativeSetNormalizationField(getHandle(), normalizationField);
  }

  public void setNormalizationTotal(double normalizationTotal) {
    nativeSetNormalizationTotal(getHandle(), normalizationTotal);
  }

  public void setNormalizationType(CoreRendererNormalizationType normalizationType) {
    // normalizationType must not be null. getValue() on null throws NullPointerException before
    // any native call is made.
    nativeSetNormalizationType(getHandle(), normalizationType.getValue());
  }

  /**
   * Returns the handle of a new native renderer, and the vector argument arrives as its handle
   * rather than as a Java object.
   */
  private static native long nativeCreateWithFieldName(String fieldName, long classBreaks);
  private static native long nativeGetBackgroundFillSymbol(long handle);
  private static native long nativeGetClassBreaks(long handle);
  private static native int nativeGetClassificationMethod(long handle);
  private static native byte[] nativeGetDefaultLabel(long handle);
  private static native long nativeGetDefaultSymbol(long handle);
  private static native byte[] nativeGetFieldName(long handle);
  private static native double nativeGetMinValue(long handle);
  private static native byte[] nativeGetNormalizationField(long handle);
  private static native double nativeGetNormalizationTotal(long handle);
  private static native int nativeGetNormalizationType(long handle);
  private static native void nativeSetBackgroundFillSymbol(long handle, long backgroundFillSymbol);
  private static native void nativeSetDefaultLabel(long handle, String defaultLabel);
  private static native void nativeSetDefaultSymbol(long handle, long defaultSymbol);
  private static native void nativeSetFieldName(long handle, String fieldName);
  private static native void nativeSetMinValue(long handle, double minValue);
  private static native void nativeSetNormalizationField(long handle, String normalizationField);
  private static native void nativeSetNormalizationTotal(long handle, double normalizationTotal);
  private static native void nativeSetNormalizationType(long handle, int normalizationType);
}
