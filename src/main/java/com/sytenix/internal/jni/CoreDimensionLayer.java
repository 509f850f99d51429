package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * A layer that references a dimension feature table.
 */
public class CoreDimensionLayer extends CoreLayer implements CoreRemoteResource {
  
  /**
   * Each factory returns a new native layer handle. The constructors store it in the mHandle
   * inherited from CoreLayer.
   */
  private static native long nativeCreateWithFeatureTable(long table);
  private static native long nativeCreateWithItem(long item, long layerId);
  private static native long nativeCreateWithURI(String uri);
  
  /**
   * Constructs a CoreDimensionLayer from an ArcGISFeatureTable.
   * 
   * @param table Dimension feature table to bind the layer to
   */
  public CoreDimensionLayer(CoreArcGISFeatureTable table) {
    // A null table is sent as handle 0.
    mHandle = nativeCreateWithFeatureTable(table != null ? table.getHandle() : 0);
  }
  
  /**
   * Constructs a dimension layer from a dimension layer item.
   * 
   * @param item CoreItem containing the dimension layer to use as the data source
   * @param layerId layer ID
   */
  public CoreDimensionLayer(CoreItem item, long layerId) {
    // A null item is sent as handle 0. layerId is forwarded unchanged.
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layerId);
  }
  
  /**
   * Constructs a dimension layer from a URI.
   * 
   * @param uri URI of the server or layer
   */
  public CoreDimensionLayer(String uri) {
    // The URI is passed as a Java String, not as UTF-8 bytes, unlike the value getURI reads back.
    mHandle = nativeCreateWithURI(uri);
  }
  
  private static native void nativeClearSelection(long dataHandle);
  private static native int nativeGetBarrierWeight(long dataHandle);
  private static native byte[] nativeGetDefinitionExpression(long dataHandle);
  private static native long nativeGetFeatureTable(long dataHandle);
  private static native long nativeGetLayerId(long dataHandle);
  private static native double nativeGetReferenceScale(long dataHandle);
  private static native long nativeGetSelectedFeaturesAsync(long dataHandle);
  private static native byte[] nativeGetURI(long dataHandle);
  private static native void nativeResetFeaturesVisible(long dataHandle);
  private static native void nativeSelectFeature(long dataHandle, long feature);
  private static native void nativeSelectFeatures(long dataHandle, long features);
  private static native long nativeSelectFeaturesAsync(long dataHandle, long queryParameters, int mode);
  private static native void nativeSetBarrierWeight(long dataHandle, int weight);
  private static native void nativeSetDefinitionExpression(long dataHandle, String definitionExpression);
  private static native void nativeSetFeatureVisible(long dataHandle, long feature, boolean visible);
  private static native void nativeSetFeaturesVisible(long dataHandle, long features, boolean visible);
  private static native void nativeUnselectFeature(long dataHandle, long feature);
  private static native void nativeUnselectFeatures(long dataHandle, long features);
  
  /**
   * A handle of 0 yields null. Otherwise the wrapper adopts the handle. Destruction goes through
   * CoreLayer.nativeDestroy because this class declares no destroy of its own.
   */
  public static CoreDimensionLayer createCoreDimensionLayerFromHandle(long handle) {
    // Create and return new object if handle is not null.
    CoreDimensionLayer object = null;
    if (handle != 0) {
      // Destroy the existing native data.
      object = new CoreDimensionLayer();
      if (object.mHandle != 0) {
        CoreLayer.nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }
  
  /**
   * Default constructor. Does not construct a valid instance.
   */
  private CoreDimensionLayer() {
  }
  
  /**
   * Clears the feature selection that has been applied to the dimension layer.
   */
  public void clearSelection() {
    nativeClearSelection(getHandle());
  }
  
  /**
   * Returns the barrier weight for the dimension layer.
   * 
   * @return barrier weight for the dimension layer
   */
  public CoreLabelBarrierWeight getBarrierWeight() {
    return CoreLabelBarrierWeight.fromValue(nativeGetBarrierWeight(getHandle()));
  }
  
  /**
   * Returns the SQL statement used to filter data for the dimension layer using features.
   * 
   * @return SQL statement used to filter data for the dimension layer using features
   */
  public String getDefinitionExpression() {
    // The expression arrives as UTF-8 bytes. A null array stays null.
    byte[] bytes = nativeGetDefinitionExpression(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Returns the dimension feature table for the layer.
   * 
   * @return Dimension feature table for the layer
   */
  public CoreArcGISFeatureTable getFeatureTable() {
    // The cast throws ClassCastException if createFromHandle returns a CoreFeatureTable that is
    // not a CoreArcGISFeatureTable. A null result passes through as null.
    return (CoreArcGISFeatureTable) CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }
  
  /**
   * Returns an identifier corresponding to the underlying sublayer associated with the layer.
   * 
   * @return Identifier corresponding to the sublayer for the layer
   */
  public long getLayerId() {
    return nativeGetLayerId(getHandle());
  }
  
  /**
   * Returns the reference scale for the dimension layer.
   * 
   * @return Reference scale for the dimension layer
   */
  public double getReferenceScale() {
    return nativeGetReferenceScale(getHandle());
  }
  
  /**
   * Returns a Task object that may be started to fetch the list of currently selected features.
   * 
   * @return Task that may be started to fetch the list of currently selected features.
   */
  public CoreTask getSelectedFeaturesAsync() {
    return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeaturesAsync(getHandle()));
  }
  
  /**
   * Returns a URI for the dimension layer.
   * 
   * @return URI for the dimension layer
   */
  public String getURI() {
    // The URI arrives as UTF-8 bytes. A null array stays null.
    byte[] bytes = nativeGetURI(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  /**
   * Resets the visibility for all features in the dimension layer.
   */
  public void resetFeaturesVisible() {
    nativeResetFeaturesVisible(getHandle());
  }
  
  /**
   * Adds an existing feature to the dimension layer selection.
   * 
   * @param feature Feature to be added to the layer selection
   */
  public void selectFeature(CoreFeature feature) {
    nativeSelectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }
  
  /**
   * Adds existing features to the dimension selection.
   * 
   * @param features Array of features to be added to layer selection
   */
  public void selectFeatures(CoreArray features) {
    // A null array is sent as handle 0.
    nativeSelectFeatures(getHandle(), features != null ? features.getHandle() : 0);
  }
  
  /**
   * Selects features from the dimension layer that match the selection query parameters.
   * 
   * @param parameters CoreQueryParameters, which determines which features should match the query
   * @param mode Enum value CoreSelectionMode, which specifies how the query results will be combined with currently
   *             selected features
   * 
   * @return Task for the selection
   */
  public CoreTask selectFeaturesAsync(CoreQueryParameters parameters, CoreSelectionMode mode) {
    // mode must be non-null, because getValue() is called on it directly. A null parameters
    // object, by contrast, falls back to handle 0.
    return CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesAsync(getHandle(), parameters != null ? parameters.getHandle() : 0, mode.getValue()));
  }
  
  /**
   * Sets the barrier weight for the dimension layer.
   * 
   * @param weight The new barrier weight for the dimension layer
   */
  public void setBarrierWeight(CoreLabelBarrierWeight weight) {
    // weight must be non-null, because getValue() is called on it directly.
    nativeSetBarrierWeight(getHandle(), weight.getValue());
  }
  
  /**
   * Sets the SQL statement used to filter data for the dimension layer using features.
   * 
   * @param value SQL statement used to filter data for the dimension layer using features
   */
  public void setDefinitionExpression(String value) {
    // Written as a Java String, while getDefinitionExpression reads the value back as UTF-8 bytes.
    nativeSetDefinitionExpression(getHandle(), value);
  }
  
  /**
   * Sets the visibility for a specified feature in the dimension layer.
   * 
   * @param feature Feature for which the visibility will be set
   * @param visible Boolean value which determines whether or not the feature will be visible
   */
  public void setFeatureVisible(CoreFeature feature, boolean visible) {
    // A null feature is sent as handle 0. visible is forwarded unchanged.
    nativeSetFeatureVisible(getHandle(), feature != null ? feature.getHandle() : 0, visible);
  }
  
  /**
   * Sets the visibility for a specified array of features in the dimension layer.
   * 
   * @param features Array of features for which the visibility will be set
   * @param visible Boolean value which determines whether or not the features will be visible
   */
  public void setFeaturesVisible(CoreArray features, boolean visible) {
    // A null array is sent as handle 0. The same visible flag is applied to the whole array in one
    // call.
    nativeSetFeaturesVisible(getHandle(), features != null ? features.getHandle() : 0, visible);
  }
  
  /**
   * Removes an existing feature from the dimension selection.
   * 
   * @param feature Feature to be removed from the layer selection
   */
  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }
  
  /**
   * Remove existing features from the dimension selection.
   * 
   * @param features Array of features to be removed from the layer selection
   */
  public void unselectFeatures(CoreArray features) {
    nativeUnselectFeatures(getHandle(), features != null ? features.getHandle() : 0);
  }
}
