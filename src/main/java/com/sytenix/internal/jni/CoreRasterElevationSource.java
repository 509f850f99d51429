package com.sytenix.internal.jni;

/**
 * Java wrapper over a native raster elevation source, a kind of elevation source.
 */
public class CoreRasterElevationSource extends CoreElevationSource implements CoreInstanceId {

  public CoreRasterElevationSource() {
  }

  public CoreRasterElevationSource(CoreVector filePaths) {
    mHandle = nativeCreateWithFilePaths(filePaths != null ? filePaths.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreRasterElevationSource createCoreRasterElevationSourceFromHandle(long handle) {
    CoreRasterElevationSource result = null;
    if (handle != 0) {
      result = new CoreRasterElevationSource();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreElevationSource.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  public CoreVector getFilePaths() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFilePaths(getHandle()));
  }

  public CoreEnvelope getFullExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
  }

  private static native long nativeCreateWithFilePaths(long filePaths);
  private static native long nativeGetFilePaths(long handle);
  private static native long nativeGetFullExtent(long handle);
  private static native long nativeGetInstanceId(long handle);
}
