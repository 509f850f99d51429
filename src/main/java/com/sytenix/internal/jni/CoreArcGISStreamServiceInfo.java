package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only proxy for native stream service metadata; it exposes getters only. It owns one native
 * handle, which is released through disposeInner.
 */
public class CoreArcGISStreamServiceInfo implements Closeable {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  static {
    // ensure the Environment has been initialized before this class does anything with the runtime
    ArcGISEnvironment.initialize();
  }

  /**
   * Create a CoreArcGISStreamServiceInfo instance from a native handle.
   */
  public static CoreArcGISStreamServiceInfo createCoreArcGISStreamServiceInfoFromHandle(
      long handle) {
    // A zero handle means the service has no info available, so null is returned instead of a
    // proxy around 0. getServiceInfo relies on this to report a missing value.
    if (handle != 0) {
      CoreArcGISStreamServiceInfo proxy = new CoreArcGISStreamServiceInfo();
      if (proxy.mHandle != 0) {
        // the new handle is overwriting the existing one
        nativeDestroy(proxy.mHandle);
      }
      proxy.mHandle = handle;
      return proxy;
    }
    return null;
  }

  private void disposeInner() {
    // compareAndSet guarantees nativeDestroy runs at most once, however many times close, dispose
    // or the finalizer are called.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Once disposed, the handle stays 0, and later getters pass 0 to the native side.
      mHandle = 0;
    }
  }

  /**
   * @exclude
   */
  // disposing the handle is handled by the disposeInner method
  @SuppressWarnings("JniMissingFunction")
  public static native void nativeDestroy(long handle);

  private static native double nativeGetArchiveMaximumFeatureAge(long handle);

  private static native byte[] nativeGetArchiveServiceURL(long handle);

  private static native long nativeGetArchiveUpdateInterval(long handle);

  private static native byte[] nativeGetCurrentVersion(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetDrawingInfo(long handle);

  private static native byte[] nativeGetEndTimeField(long handle);

  private static native long nativeGetFields(long handle);

  private static native byte[] nativeGetGeometryField(long handle);

  private static native int nativeGetGeometryType(long handle);

  private static native byte[] nativeGetGlobalIdField(long handle);

  private static native byte[] nativeGetObjectIdField(long handle);

  private static native byte[] nativeGetRelatedFeaturesJoinField(long handle);

  private static native byte[] nativeGetRelatedFeaturesURL(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native byte[] nativeGetStartTimeField(long handle);

  private static native byte[] nativeGetToken(long handle);

  private static native byte[] nativeGetTrackIdField(long handle);

  private static native byte[] nativeGetWebSocketURL(long handle);

  /**
   * Destroys and dispose of this instance
   */
  @Override
  public void close() {
    dispose();
  }

  // Destroy method declaration

  /**
   * Destroy and dispose of this instance
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Calls the destroy function on the object ensuring that it is disposed
   */
  @Override
  public void finalize() throws Throwable {
    // ensuring that the dispose function is called if the garbage collector attempts to finalize
    try {
      // Release failures are only reported here, so the finalizer never throws. super.finalize is
      // still called from the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreArcGISStreamServiceInfo.\n"
              + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The maximum feature age of the archive.
   */
  public double getArchiveMaximumFeatureAge() {
    // Returned unchanged from the native side; no unit conversion happens here.
    return nativeGetArchiveMaximumFeatureAge(getHandle());
  }

  /**
   * URL of the archive service.
   */
  public String getArchiveServiceURL() {
    byte[] nativeReturnValue = nativeGetArchiveServiceURL(getHandle());
    // Every string getter in this class follows the same rule. Native UTF-8 bytes are decoded with
    // StandardCharsets.UTF_8, and a null array is returned as null. A missing value therefore
    // stays distinguishable from an empty string.
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * The update interval of the archive.
   */
  public long getArchiveUpdateInterval() {
    return nativeGetArchiveUpdateInterval(getHandle());
  }

  /**
   * Current version of the stream service.
   */
  public String getCurrentVersion() {
    byte[] nativeReturnValue = nativeGetCurrentVersion(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Description of the stream service.
   */
  public String getDescription() {
    byte[] nativeReturnValue = nativeGetDescription(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Drawing information for the stream service.
   */
  public CoreDrawingInfo getDrawingInfo() {
    // Each call creates a new drawing info proxy for the handle it receives. Repeated calls do not
    // return the same Java object.
    return CoreDrawingInfo.createCoreDrawingInfoFromHandle(nativeGetDrawingInfo(getHandle()));
  }

  /**
   * Name of the end time field.
   */
  public String getEndTimeField() {
    byte[] nativeReturnValue = nativeGetEndTimeField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Fields exposed by the stream service.
   */
  public CoreArray getFields() {
    // The fields come back as a generic CoreArray wrapping the returned handle. Callers must know
    // the element type.
    return CoreArray.createFromHandle(nativeGetFields(getHandle()));
  }

  /**
   * Name of the geometry field.
   */
  public String getGeometryField() {
    byte[] nativeReturnValue = nativeGetGeometryField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Type of geometry.
   */
  public CoreGeometryType getGeometryType() {
    // The native side returns an int code, which CoreGeometryType.fromValue maps to the enum.
    return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }

  /**
   * Name of the global id field.
   */
  public String getGlobalIdField() {
    byte[] nativeReturnValue = nativeGetGlobalIdField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Native handle to this object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Name of the object id field.
   */
  public String getObjectIdField() {
    byte[] nativeReturnValue = nativeGetObjectIdField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Name of the field used to join related features.
   */
  public String getRelatedFeaturesJoinField() {
    byte[] nativeReturnValue = nativeGetRelatedFeaturesJoinField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * URL of the related features.
   */
  public String getRelatedFeaturesURL() {
    byte[] nativeReturnValue = nativeGetRelatedFeaturesURL(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Spatial reference of the stream service.
   */
  public CoreSpatialReference getSpatialReference() {
    // Each call creates a new spatial reference proxy from the returned handle.
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(
        nativeGetSpatialReference(getHandle()));
  }

  /**
   * Name of the start time field.
   */
  public String getStartTimeField() {
    byte[] nativeReturnValue = nativeGetStartTimeField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Token.
   */
  public String getToken() {
    byte[] nativeReturnValue = nativeGetToken(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Name of the track id field.
   */
  public String getTrackIdField() {
    byte[] nativeReturnValue = nativeGetTrackIdField(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }

  /**
   * Web socket URL of the stream service.
   */
  public String getWebSocketURL() {
    byte[] nativeReturnValue = nativeGetWebSocketURL(getHandle());
    return nativeReturnValue == null ? null : new String(nativeReturnValue, StandardCharsets.UTF_8);
  }
}
