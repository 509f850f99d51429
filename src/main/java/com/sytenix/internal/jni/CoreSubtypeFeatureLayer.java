package com.sytenix.internal.jni;

/**
 * Java wrapper over a native subtype feature layer, a kind of feature layer.
 */
public class CoreSubtypeFeatureLayer extends CoreFeatureLayer implements CoreInstanceId {

  public CoreSubtypeFeatureLayer() {
  }

  public CoreSubtypeFeatureLayer(CoreArcGISFeatureTable arcGISFeatureTable) {
    mHandle = nativeCreateWithArcGISFeatureTable(arcGISFeatureTable != null ? arcGISFeatureTable.getHandle() : 0);
  }

  public CoreSubtypeFeatureLayer(CoreItem item, long layerId) {
    mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layerId);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreSubtypeFeatureLayer createCoreSubtypeFeatureLayerFromHandle(long handle) {
    CoreSubtypeFeatureLayer result = null;
    if (handle != 0) {
      result = new CoreSubtypeFeatureLayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreLayer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreSubtypeSublayer getSublayerWithSubtypeCode(CoreElement code) {
    return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetSublayerWithSubtypeCode(getHandle(), code != null ? code.getHandle() : 0));
  }

  public CoreSubtypeSublayer getSublayerWithSubtypeName(String name) {
    return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetSublayerWithSubtypeName(getHandle(), name));
  }

  public CoreVector getSubtypeSublayers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetSubtypeSublayers(getHandle()));
  }

  private static native long nativeCreateWithArcGISFeatureTable(long arcGISFeatureTable);
  private static native long nativeCreateWithItem(long item, long layerId);
  private static native long nativeGetSublayerWithSubtypeCode(long handle, long code);
  private static native long nativeGetSublayerWithSubtypeName(long handle, String name);
  private static native long nativeGetSubtypeSublayers(long handle);
}
