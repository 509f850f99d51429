/*
 * Wraps a native mosaic dataset raster that is opened or created from a database path or
 * geodatabase and a name, and returns a CoreTask for adding rasters to it. Static helpers list the
 * dataset names in a database and remove a dataset from a geodatabase without needing an instance.
 * The two static create methods route native handles through
 * createCoreMosaicDatasetRasterFromHandle, so a zero handle comes back as null.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper over a native mosaic dataset raster, a kind of raster.
 */
public class CoreMosaicDatasetRaster extends CoreRaster {

  public CoreMosaicDatasetRaster() {
  }

  public CoreMosaicDatasetRaster(String databasePath, String name) {
    // Unlike the static create methods, this constructor stores the native result directly, so a
    // zero handle leaves a wrapper holding 0 rather than null.
    mHandle = nativeCreateWithDatabasePath(databasePath, name);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMosaicDatasetRaster createCoreMosaicDatasetRasterFromHandle(long handle) {
    CoreMosaicDatasetRaster result = null;
    if (handle != 0) {
      result = new CoreMosaicDatasetRaster();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreRaster.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreTask addRasters(CoreAddRastersParameters addRastersParameters) {
    // Null parameters are sent as handle 0; the result is whatever CoreTask's factory builds from
    // the returned handle.
    return CoreTask.createCoreTaskFromHandle(nativeAddRasters(getHandle(), addRastersParameters != null ? addRastersParameters.getHandle() : 0));
  }

  public static CoreMosaicDatasetRaster createWithDatabasePathAndName(String databasePath, String name, CoreSpatialReference spatialReference) {
    return CoreMosaicDatasetRaster.createCoreMosaicDatasetRasterFromHandle(nativeCreateWithDatabasePathAndName(databasePath, name, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CoreMosaicDatasetRaster createWithGeodatabaseAndName(CoreGeodatabase geodatabase, String name, CoreSpatialReference spatialReference) {
    return CoreMosaicDatasetRaster.createCoreMosaicDatasetRasterFromHandle(nativeCreateWithGeodatabaseAndName(geodatabase != null ? geodatabase.getHandle() : 0, name, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CoreArray getNames(String databasePath) {
    // Being static, it lists names without an opened raster; the result is built by CoreArray from
    // the returned handle.
    return CoreArray.createFromHandle(nativeGetNames(databasePath));
  }

  public static void remove(CoreGeodatabase geodatabase, String name) {
    nativeRemove(geodatabase != null ? geodatabase.getHandle() : 0, name);
  }

  private static native long nativeAddRasters(long handle, long addRastersParameters);
  private static native long nativeCreateWithDatabasePath(String databasePath, String name);
  private static native long nativeCreateWithDatabasePathAndName(String databasePath, String name, long spatialReference);
  private static native long nativeCreateWithGeodatabaseAndName(long geodatabase, String name, long spatialReference);
  private static native long nativeGetNames(String databasePath);
  private static native void nativeRemove(long geodatabase, String name);
}
