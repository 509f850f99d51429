package com.sytenix.internal.jni;

/**
 * Java wrapper over a native multipoint builder, a kind of geometry builder.
 */
public class CoreMultipointBuilder extends CoreGeometryBuilder {

  public CoreMultipointBuilder() {
  }

  public CoreMultipointBuilder(CoreMultipoint multipoint) {
    mHandle = nativeCreateWithMultipoint(multipoint != null ? multipoint.getHandle() : 0);
  }

  public CoreMultipointBuilder(CoreSpatialReference spatialReference) {
    mHandle = nativeCreateWithSpatialReference(spatialReference != null ? spatialReference.getHandle() : 0);
  }

  private static native long nativeCreateWithMultipoint(long multipoint);

  private static native long nativeCreateWithSpatialReference(long spatialReference);

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreMultipointBuilder createCoreMultipointBuilderFromHandle(long handle) {
    CoreMultipointBuilder result = null;
    if (handle != 0) {
      result = new CoreMultipointBuilder();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreMutablePointCollection getPoints() {
    return CoreMutablePointCollection.createCoreMutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
  }

  public void setPoints(CoreMutablePointCollection points) {
    nativeSetPoints(getHandle(), points != null ? points.getHandle() : 0);
  }

  private static native long nativeGetPoints(long handle);
  private static native void nativeSetPoints(long handle, long points);
}
