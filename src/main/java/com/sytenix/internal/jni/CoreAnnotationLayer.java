/*
 * Java wrapper for a native annotation layer, built from a feature table, an item with layer id,
 * or a URI, or by adopting an existing handle. Selection, visibility, definition expression and
 * barrier weight calls forward the stored handle to static native methods, turning null wrapper
 * arguments into handle 0. Enum arguments go down as integer codes and come back through
 * fromValue, and async queries return CoreTask wrappers.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreAnnotationLayer extends CoreLayer implements CoreRemoteResource {

  /**
   * Used only by the handle factory; the public constructors overwrite mHandle with their own
   * native object.
   */
  private CoreAnnotationLayer() {
    super();
  }

  /**
   * Any handle left by the CoreLayer constructor is destroyed before the given one is adopted; 0
   * returns null.
   */
  public static CoreAnnotationLayer createCoreAnnotationLayerFromHandle(long handle) {
    CoreAnnotationLayer obj = null;

    if (handle != 0) {
      obj = new CoreAnnotationLayer();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  public CoreAnnotationLayer(CoreArcGISFeatureTable featureTable) {
    super();
    // A null table is passed as handle 0; the item constructor does the same for a null item,
    // while the URI string goes through unchanged.
    mHandle = nativeCreateWithFeatureTable((featureTable != null) ? featureTable.getHandle() : 0);
  }

  public CoreAnnotationLayer(CoreItem item, long layerId) {
    super();
    mHandle = nativeCreateWithItem((item != null) ? item.getHandle() : 0, layerId);
  }

  public CoreAnnotationLayer(String URI) {
    super();
    mHandle = nativeCreateWithURI(URI);
  }

  private static native void nativeClearSelection(long handle);

  private static native long nativeCreateWithFeatureTable(long featureTable);

  private static native long nativeCreateWithItem(long item, long layerId);

  private static native long nativeCreateWithURI(String URI);

  private static native int nativeGetBarrierWeight(long handle);

  private static native byte[] nativeGetDefinitionExpression(long handle);

  private static native long nativeGetFeatureTable(long handle);

  private static native long nativeGetLayerId(long handle);

  private static native double nativeGetReferenceScale(long handle);

  private static native long nativeGetSelectedFeaturesAsync(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native void nativeResetFeaturesVisible(long handle);

  private static native void nativeSelectFeature(long handle, long feature);

  private static native void nativeSelectFeatures(long handle, long features);

  private static native long nativeSelectFeaturesAsync(long handle, long queryParameters, int selectionMode);

  private static native void nativeSetBarrierWeight(long handle, int barrierWeight);

  private static native void nativeSetDefinitionExpression(long handle, String definitionExpression);

  private static native void nativeSetFeatureVisible(long handle, long feature, boolean visible);

  private static native void nativeSetFeaturesVisible(long handle, long features, boolean visible);

  private static native void nativeUnselectFeature(long handle, long feature);

  private static native void nativeUnselectFeatures(long handle, long features);

  public void clearSelection() {
    nativeClearSelection(getHandle());
  }

  public CoreLabelBarrierWeight getBarrierWeight() {
    CoreLabelBarrierWeight result = CoreLabelBarrierWeight.fromValue(nativeGetBarrierWeight(getHandle()));

    return result;
  }

  public String getDefinitionExpression() {
    byte[] rawJavaResult = nativeGetDefinitionExpression(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public CoreArcGISFeatureTable getFeatureTable() {
    // The general feature table factory's result is cast, so a native table that is not wrapped as
    // CoreArcGISFeatureTable throws ClassCastException here.
    CoreArcGISFeatureTable result = (CoreArcGISFeatureTable)CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));

    return result;
  }

  public long getLayerId() {
    long result = nativeGetLayerId(getHandle());

    return result;
  }

  public double getReferenceScale() {
    double result = nativeGetReferenceScale(getHandle());

    return result;
  }

  public CoreTask getSelectedFeaturesAsync() {
    // Wraps the native task handle in a CoreTask; nothing is read from the layer on the Java side.
    CoreTask result = CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeaturesAsync(getHandle()));

    return result;
  }

  public String getURI() {
    byte[] rawJavaResult = nativeGetURI(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public void resetFeaturesVisible() {
    nativeResetFeaturesVisible(getHandle());
  }

  public void selectFeature(CoreFeature feature) {
    // A null feature is passed as handle 0; the array versions below take a CoreArray the same
    // way.
    nativeSelectFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
  }

  public void selectFeatures(CoreArray features) {
    nativeSelectFeatures(getHandle(), (features != null) ? features.getHandle() : 0);
  }

  public CoreTask selectFeaturesAsync(CoreQueryParameters queryParameters, CoreSelectionMode selectionMode) {
    // Null queryParameters become handle 0, but selectionMode is dereferenced for its code, so a
    // null mode throws NullPointerException before native code runs.
    CoreTask result = CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesAsync(getHandle(), (queryParameters != null) ? queryParameters.getHandle() : 0, selectionMode.getValue()));

    return result;
  }

  public void setBarrierWeight(CoreLabelBarrierWeight barrierWeight) {
    // A null barrierWeight throws NullPointerException here, as getValue is called on it.
    nativeSetBarrierWeight(getHandle(), barrierWeight.getValue());
  }

  public void setDefinitionExpression(String definitionExpression) {
    nativeSetDefinitionExpression(getHandle(), definitionExpression);
  }

  public void setFeatureVisible(CoreFeature feature, boolean visible) {
    // The visible flag goes down unchanged; resetFeaturesVisible is the separate call that clears
    // such per-feature settings in native code.
    nativeSetFeatureVisible(getHandle(), (feature != null) ? feature.getHandle() : 0, visible);
  }

  public void setFeaturesVisible(CoreArray features, boolean visible) {
    nativeSetFeaturesVisible(getHandle(), (features != null) ? features.getHandle() : 0, visible);
  }

  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
  }

  public void unselectFeatures(CoreArray features) {
    nativeUnselectFeatures(getHandle(), (features != null) ? features.getHandle() : 0);
  }
}
