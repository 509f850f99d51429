package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents an ArcGIS Feature Service Info. Feature Service Info objects cannot be edited.
 */
public class CoreArcGISFeatureServiceInfo implements Closeable {

  /**
   * Owned pointer to the native object. A value of 0 means none was wrapped or it has been
   * disposed.
   */
  protected long mHandle;


  /**
   * Checks for isDisposed.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs before any static native method of this class can be reached, so the environment is
    // initialized before the first native call.
    ArcGISEnvironment.initialize();
  }

  /**
   * Creates CoreArcGISFeatureServiceInfo wrapper instance.
   *
   * @param handle the native handle
   * @return CoreArcGISFeatureServiceInfo instance or null if not created
   */
  public static CoreArcGISFeatureServiceInfo createCoreArcGISFeatureServiceInfoFromHandle(
    long handle) {
    // Returns null for a zero handle. Otherwise the new wrapper owns the handle and destroys it on
    // dispose, close or finalization.
    CoreArcGISFeatureServiceInfo instance = null;
    if (handle != 0) {
      instance = new CoreArcGISFeatureServiceInfo();
      // destroy existing instance before setting the handle
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      // Two wrappers over one handle would each call nativeDestroy on it, so each handle should
      // back only one wrapper.
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * The compareAndSet admits one caller only, so nativeDestroy runs at most once across dispose,
   * close and the finalizer.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // A zero handle is never passed to nativeDestroy.
      if (this.getHandle() != 0)
        nativeDestroy(this.getHandle());
      // Cleared so that getHandle, and every getter built on it, sees 0 after disposal.
      mHandle = 0;
    }
  }

  /**
   * Destroys the native object.
   *
   * @param handle Handle to the native instance to be destroyed
   */
  public static native void nativeDestroy(long handle);

  /**
   * Cleans up the native instance.
   */
  @Override
  public void close() {
    // Allows try-with-resources. Repeated calls do nothing.
    this.dispose();
  }

  /**
   * Cleans up the native instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Finalizes the object.
   */
  @Override
  public void finalize() throws Throwable {
    // Fallback cleanup when dispose was never called. Errors are printed, and super.finalize still
    // runs in the finally block.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
        "Error - exception thrown in finalizer of CoreArcGISFeatureServiceInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Indicates whether updates are allowed on geometry of features in the layers of this service
   * depending on capabilities of layer and the service.
   *
   * @return Indicates whether updates are allowed on geometry of features in the layers of this
   * service depending on capabilities of layer and the service.
   */
  private static native boolean nativeGetAllowGeometryUpdates(long handle);

  public boolean getAllowGeometryUpdates() {
    // Reads through the current handle, which is 0 after dispose.
    return nativeGetAllowGeometryUpdates(getHandle());
  }

  /**
   * Indicates whether true curve updates are allowed when editing layers in this service depending
   * on capabilities of layer and the service.
   *
   * @return Indicates whether true curve updates are allowed when editing layers in this service
   * depending on capabilities of layer and the service.
   */
  private static native boolean nativeGetAllowTrueCurvesUpdates(long handle);

  public boolean getAllowTrueCurvesUpdates() {
    return nativeGetAllowTrueCurvesUpdates(getHandle());
  }

  /**
   * Gets the attribution.
   *
   * @return the attribution.
   */
  private static native byte[] nativeGetAttribution(long handle);

  public String getAttribution() {
    byte[] tmp = nativeGetAttribution(this.getHandle());
    // A null byte array maps to a null String. Otherwise the bytes are decoded as UTF-8.
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * The description of this service.
   *
   * @return The description of this service.
   */
  private static native byte[] nativeGetDescription(long handle);

  public String getDescription() {
    byte[] tmp = nativeGetDescription(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Object containing metadata information about the service document.
   *
   * @return Object containing metadata information about the service document.
   */
  private static native long nativeGetDocumentInfo(long handle);

  public CoreServiceDocumentInfo getDocumentInfo() {
    // Each call asks the native side again and wraps a new result. Nothing is cached.
    return CoreServiceDocumentInfo.createCoreServiceDocumentInfoFromHandle(
      nativeGetDocumentInfo(this.getHandle()));
  }

  /**
   * Object containing information about editor tracking for feature services.
   *
   * @return Object containing information about editor tracking for feature services.
   */
  private static native long nativeGetEditorTrackingInfo(long handle);

  public CoreEditorTrackingInfo getEditorTrackingInfo() {
    return CoreEditorTrackingInfo.createCoreEditorTrackingInfoFromHandle(
      nativeGetEditorTrackingInfo(this.getHandle()));
  }

  /**
   * Object containing information about the capabilities of the feature service.
   *
   * @return Object containing information about the capabilities of the feature service.
   */
  private static native long nativeGetFeatureServiceCapabilities(long handle);

  public CoreFeatureServiceCapabilities getFeatureServiceCapabilities() {
    return CoreFeatureServiceCapabilities.createCoreFeatureServiceCapabilitiesFromHandle(
      nativeGetFeatureServiceCapabilities(this.getHandle()));
  }

  /**
   * Full extent of the service.
   *
   * @return Full extent of the service.
   */
  private static native long nativeGetFullExtent(long handle);

  public CoreEnvelope getFullExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(this.getHandle()));
  }

  /**
   * Handle to the native instance.
   */
  public long getHandle() {
    // Returns 0 after dispose.
    return mHandle;
  }

  /**
   * Indicates whether the service has static data.
   *
   * @return Indicates whether the service has static data.
   */
  private static native boolean nativeGetHasStaticData(long handle);

  public boolean getHasStaticData() {
    return nativeGetHasStaticData(this.getHandle());
  }

  /**
   * Whether the service or any layers support versioning.
   *
   * @return Whether the service or any layers support versioning.
   */
  private static native boolean nativeGetHasVersionedData(long handle);

  public boolean getHasVersionedData() {
    return nativeGetHasVersionedData(this.getHandle());
  }

  /**
   * Initial extent of the service.
   *
   * @return Initial extent of the service.
   */
  private static native long nativeGetInitialExtent(long handle);

  public CoreEnvelope getInitialExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetInitialExtent(this.getHandle()));
  }

  /**
   * An array of layer information objects. The valid range of elements is 0 to arraySize - 1.
   *
   * @return An array of layer information objects. The valid range of elements is 0 to arraySize -
   * 1.
   */
  private static native long nativeGetLayerInfos(long handle);

  public CoreArray getLayerInfos() {
    // The returned CoreArray is indexed from 0 to size - 1.
    return CoreArray.createFromHandle(nativeGetLayerInfos(this.getHandle()));
  }

  /**
   * The maximum number of records the service will return at one time.
   *
   * @return The maximum number of records the service will return at one time.
   */
  private static native long nativeGetMaxRecordCount(long handle);

  public long getMaxRecordCount() {
    // Passed through as a long, unchanged from the native side.
    return nativeGetMaxRecordCount(this.getHandle());
  }

  /**
   * Indicates whether true curve updates are allowed by only true curve enabled clients.
   *
   * @return Indicates whether true curve updates are allowed by only true curve enabled clients.
   */
  private static native boolean nativeGetOnlyAllowTrueCurveUpdatesByTrueCurveClients(long handle);

  public boolean getOnlyAllowTrueCurveUpdatesByTrueCurveClients() {
    return nativeGetOnlyAllowTrueCurveUpdatesByTrueCurveClients(this.getHandle());
  }

  /**
   * Gets the service description.
   *
   * @return the service description.
   */
  private static native byte[] nativeGetServiceDescription(long handle);

  public String getServiceDescription() {
    byte[] tmp = nativeGetServiceDescription(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Spatial reference of the service.
   *
   * @return Spatial reference of the service.
   */
  private static native long nativeGetSpatialReference(long handle);

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(
      nativeGetSpatialReference(this.getHandle()));
  }

  /**
   * Indicates whether the service supports disconnected editing.
   *
   * @return Indicates whether the service supports disconnected editing.
   */
  private static native boolean nativeGetSupportsDisconnectedEditing(long handle);

  public boolean getSupportsDisconnectedEditing() {
    return nativeGetSupportsDisconnectedEditing(this.getHandle());
  }

  /**
   * Indicates whether the service supports true curves.
   *
   * @return Indicates whether the service supports true curves.
   */
  private static native boolean nativeGetSupportsTrueCurve(long handle);

  public boolean getSupportsTrueCurve() {
    return nativeGetSupportsTrueCurve(this.getHandle());
  }

  /**
   * Object containing information about capabilities for a service supporting synchronization.
   *
   * @return Object containing information about capabilities for a service supporting
   * synchronization.
   */
  private static native long nativeGetSyncCapabilities(long handle);

  public CoreSyncCapabilities getSyncCapabilities() {
    return CoreSyncCapabilities.createCoreSyncCapabilitiesFromHandle(
      nativeGetSyncCapabilities(this.getHandle()));
  }

  /**
   * Indicates whether the SyncEnabled capability is supported by the database that the feature
   * service targets.
   *
   * @return Indicates whether the SyncEnabled capability is supported by the database that the
   * feature service targets.
   */
  private static native boolean nativeGetSyncEnabled(long handle);

  public boolean getSyncEnabled() {
    return nativeGetSyncEnabled(this.getHandle());
  }

  /**
   * Gets the table information.
   *
   * @return the table information
   */
  private static native long nativeGetTableInfos(long handle);

  public CoreArray getTableInfos() {
    // Like getLayerInfos, this returns a CoreArray indexed from 0 to size - 1.
    return CoreArray.createFromHandle(nativeGetTableInfos(this.getHandle()));
  }

  /**
   * Gets the REST service URL endpoint.
   *
   * @return The REST service URL endpoint.
   */
  private static native byte[] nativeGetURL(long handle);

  public String getURL() {
    byte[] tmp = nativeGetURL(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Gets the spatial units of the service.
   *
   * @return Gets the spatial units of the service.
   */
  private static native long nativeGetUnit(long handle);

  public CoreUnit getUnit() {
    // Uses CoreUnit.createFromHandle rather than a type-named factory like the other object
    // getters.
    return CoreUnit.createFromHandle(nativeGetUnit(this.getHandle()));
  }

  /**
   * The service version.
   *
   * @return The service version.
   */
  private static native byte[] nativeGetVersion(long handle);

  public String getVersion() {
    byte[] tmp = nativeGetVersion(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Get default Z value added to 2D coordinates by XY+Z transformation.
   *
   * @return the default Z value added to 2D coordinates by XY+Z transformation.
   */
  private static native double nativeGetZDefault(long handle);

  public double getZDefault() {
    return nativeGetZDefault(this.getHandle());
  }

  /**
   * Get the default Z values enabled setting.
   *
   * @return the default Z values enabled setting.
   */
  private static native boolean nativeGetZDefaultsEnabled(long handle);

  public boolean getZDefaultsEnabled() {
    return nativeGetZDefaultsEnabled(this.getHandle());
  }

}
