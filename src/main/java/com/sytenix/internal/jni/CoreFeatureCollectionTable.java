package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * mHandle is inherited from CoreFeatureTable, and that class's nativeDestroy is used to free it.
 */
public class CoreFeatureCollectionTable extends CoreFeatureTable implements CoreFeatureSet {

  /**
   * Private so that only createCoreFeatureCollectionTableFromHandle can build a wrapper without
   * creating a native table.
   */
  private CoreFeatureCollectionTable() {
    super();
  }

  public CoreFeatureCollectionTable(com.sytenix.internal.jni.CoreElement element) {
    this.mHandle = nativeCreateWithFeatureSet((element != null ? element.getHandle() : 0));
  }

  /**
   * Creates a feature collection table with the given Z and M settings.
   */
  public CoreFeatureCollectionTable(CoreVector fields, CoreGeometryType geometryType, CoreSpatialReference spatialReference, boolean hasZ, boolean hasM) {
    // geometryType must not be null because its value is read here. Null fields or a null spatial
    // reference are passed as handle 0.
    this.mHandle = nativeCreateWithZM((fields != null ? fields.getHandle() : 0), geometryType.getValue(), (spatialReference != null ? spatialReference.getHandle() : 0), hasZ, hasM);
  }

  /**
   * Creates a feature collection table with the given geometry type and spatial reference.
   */
  public CoreFeatureCollectionTable(CoreVector tableDefinition, CoreGeometryType geometryType, CoreSpatialReference spatialReference) {
    this.mHandle = nativeCreateWith((tableDefinition != null ? tableDefinition.getHandle() : 0), geometryType.getValue(), (spatialReference != null ? spatialReference.getHandle() : 0));
  }

  /**
   * Creates a feature collection table from fields and geo elements.
   */
  public CoreFeatureCollectionTable(CoreVector fields, CoreVector geoElements) {
    this.mHandle = nativeCreateWithGeoElements((fields != null ? fields.getHandle() : 0), (geoElements != null ? geoElements.getHandle() : 0));
  }

  /**
   * Creates a CoreFeatureCollectionTable from a native handle, or returns null for a zero handle.
   */
  public static CoreFeatureCollectionTable createCoreFeatureCollectionTableFromHandle(long handle) {
    CoreFeatureCollectionTable instance = null;
    if (handle != 0) {
      instance = new CoreFeatureCollectionTable();
      // If the base constructor left a native object, it is freed through
      // CoreFeatureTable.nativeDestroy before the given handle is adopted.
      if (instance.mHandle != 0) {
        CoreFeatureTable.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Gets the layer info object associated with this feature collection table.
   */
  public CoreArcGISFeatureLayerInfo getLayerInfo() {
    return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));
  }

  /**
   * Gets the renderer of this table.
   */
  public CoreRenderer getRenderer() {
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  /**
   * Gets the symbol override for the specified feature.
   */
  public CoreSymbol getSymbolOverride(CoreFeature feature) {
    // A null feature is passed as handle 0.
    return CoreSymbol.createFromHandle(nativeGetSymbolOverride(getHandle(), (feature != null ? feature.getHandle() : 0)));
  }

  /**
   * Gets the title of the collection table.
   */
  public String getTitle() {
    String result = null;
    // The title arrives as UTF-8 bytes, while setTitle passes a Java String straight to native
    // code. A null array gives null.
    byte[] serializedValue = nativeGetTitle(getHandle());
    if (serializedValue != null) {
      result = new String(serializedValue, StandardCharsets.UTF_8);
    }
    return result;
  }

  /**
   * Returns a new iterator over the features of this table.
   */
  @Override
  public CoreIterator iterator() {
    // Each call asks native code for a new iterator rather than reusing an earlier one.
    return com.sytenix.internal.jni.CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
  }

  /**
   * Sets the renderer of this table.
   */
  public void setRenderer(CoreRenderer value) {
    nativeSetRenderer(getHandle(), (value != null ? value.getHandle() : 0));
  }

  /**
   * Sets the symbol for the specified feature.
   */
  public void setSymbolOverride(CoreFeature feature, CoreSymbol symbol) {
    nativeSetSymbolOverride(getHandle(), (feature != null ? feature.getHandle() : 0), (symbol != null ? symbol.getHandle() : 0));
  }

  /**
   * Sets the title of the collection table.
   */
  public void setTitle(String value) {
    nativeSetTitle(getHandle(), value);
  }


  private static native long nativeGetLayerInfo(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native long nativeGetSymbolOverride(long handle, long featureHandle);

  private static native byte[] nativeGetTitle(long handle);

  private static native long nativeIterator(long handle);

  private static native void nativeSetRenderer(long handle, long value);

  private static native void nativeSetSymbolOverride(long handle, long featureHandle, long symbolHandle);

  private static native void nativeSetTitle(long handle, String value);
  /**
   * @see #CoreFeatureCollectionTable(CoreVector, CoreVector)
   */
  private static native long nativeCreateWithGeoElements(long fieldsHandle, long geoElementsHandle);
  /**
   * @see #CoreFeatureCollectionTable(CoreVector, CoreGeometryType, CoreSpatialReference)
   */
  private static native long nativeCreateWith(long tableDefinitionHandle, int geometryTypeValue, long spatialReferenceHandle);
  /**
   * @see #CoreFeatureCollectionTable(CoreElement)
   */
  private static native long nativeCreateWithFeatureSet(long elementHandle);
  /**
   * @see #CoreFeatureCollectionTable(CoreVector, CoreGeometryType, CoreSpatialReference, boolean, boolean)
   */
  private static native long nativeCreateWithZM(long fieldsHandle, int geometryTypeValue, long spatialReferenceHandle, boolean hasZ, boolean hasM);

}
