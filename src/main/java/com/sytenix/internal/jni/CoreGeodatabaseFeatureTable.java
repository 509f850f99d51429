package com.sytenix.internal.jni;

/**
 * Java wrapper over a native geodatabase feature table, a kind of arc gis feature table.
 */
public class CoreGeodatabaseFeatureTable extends CoreArcGISFeatureTable implements CoreInstanceId {

  public CoreGeodatabaseFeatureTable() {
  }

  public CoreGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable geodatabaseFeatureTable, CoreRelationshipInfo relationshipInfo) {
    mHandle = nativeCreateWithGeodatabaseFeatureTable(geodatabaseFeatureTable != null ? geodatabaseFeatureTable.getHandle() : 0, relationshipInfo != null ? relationshipInfo.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGeodatabaseFeatureTable createCoreGeodatabaseFeatureTableFromHandle(long handle) {
    CoreGeodatabaseFeatureTable result = null;
    if (handle != 0) {
      result = new CoreGeodatabaseFeatureTable();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreFeatureTable.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeodatabase getGeodatabase() {
    return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetGeodatabase(getHandle()));
  }

  public boolean hasLocalEditsSince(CoreDateTime dateTime) {
    return nativeHasLocalEditsSince(getHandle(), dateTime != null ? dateTime.getHandle() : 0);
  }

  private static native long nativeCreateWithGeodatabaseFeatureTable(long geodatabaseFeatureTable, long relationshipInfo);
  private static native long nativeGetGeodatabase(long handle);
  private static native boolean nativeHasLocalEditsSince(long handle, long dateTime);
}
