package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents an ArcGIS feature table information.
 */
public class CoreArcGISFeatureLayerInfo implements Closeable {

  protected long mHandle;


  /**
   * Checks for isDisposed.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Class initialization runs before any static native method can be called, so the environment
    // is initialized before the first native call from this class.
    ArcGISEnvironment.initialize();
  }

  /**
   * Creates CoreArcGISFeatureLayerInfo wrapper instance.
   *
   * @param handle the native handle
   * @return CoreArcGISFeatureLayerInfo instance or null if not created
   */
  public static CoreArcGISFeatureLayerInfo createCoreArcGISFeatureLayerInfoFromHandle(long handle) {
    // Returns null for a zero handle, so callers must check for null. For any other value, the new
    // wrapper takes ownership and later destroys that handle.
    CoreArcGISFeatureLayerInfo instance = null;
    if (handle != 0) {
      instance = new CoreArcGISFeatureLayerInfo();
      // destroy existing instance before setting the handle
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      // Wrapping the same handle in two instances would make each call nativeDestroy on it. Each
      // native handle should back only one wrapper.
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * Shared by dispose, close and the finalizer. The compareAndSet lets exactly one caller pass, so
   * nativeDestroy runs at most once, even when calls repeat or race.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Skipping a zero handle means nativeDestroy is never handed 0.
      if (this.getHandle() != 0)
        nativeDestroy(this.getHandle());
      // Cleared after destroying, so getHandle reports 0 and later getters pass 0 instead of a
      // released pointer.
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
    // Makes the wrapper usable in try-with-resources. Closing twice, or closing after dispose,
    // does nothing.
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
    // Fallback for instances that were never disposed. After an explicit dispose or close,
    // disposeInner is a no-op here.
    try {
      disposeInner();
    } catch (Exception e) {
      // An exception from disposal is logged rather than rethrown, and the finally block still
      // runs the superclass finalizer.
      System.err.println(
        "Error - exception thrown in finalizer of CoreArcGISFeatureLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns an indication if updates are allowed on geometry of features in this layer depending on
   * layer capabilities.
   *
   * @return an indication if updates are allowed on geometry of features in this layer.
   */
  private static native boolean nativeGetAllowGeometryUpdates(long handle);

  /**
   * Every getter reads through the current handle. After dispose, that handle is 0.
   */
  public boolean getAllowGeometryUpdates() {
    return nativeGetAllowGeometryUpdates(this.getHandle());
  }

  /**
   * Gets the attribution.
   *
   * @return the attribution.
   */
  private static native byte[] nativeGetAttribution(long handle);

  public String getAttribution() {
    byte[] tmp = nativeGetAttribution(this.getHandle());
    // The native side returns UTF-8 bytes. A null array gives a null String instead of an
    // exception.
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * The version of the CIM layer.
   *
   * @return The version of the CIM layer.
   */
  private static native byte[] nativeGetCIMVersion(long handle);

  public String getCIMVersion() {
    byte[] tmp = nativeGetCIMVersion(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Gets the service capabilities.
   *
   * @return the service capabilities.
   */
  private static native long nativeGetCapabilities(long handle);

  public CoreFeatureServiceCapabilities getCapabilities() {
    // Each call queries the native object again and builds a new wrapper. Nothing is cached in
    // this class.
    return CoreFeatureServiceCapabilities.createCoreFeatureServiceCapabilitiesFromHandle(
      nativeGetCapabilities(this.getHandle()));
  }

  /**
   * Whether the service supports versioning.
   *
   * @return Whether the service supports versioning.
   */
  private static native boolean nativeGetDataVersioned(long handle);

  public boolean getDataVersioned() {
    return nativeGetDataVersioned(this.getHandle());
  }

  /**
   * Get the default subtype code.
   *
   * @return the default subtype code.
   */
  private static native long nativeGetDefaultSubtypeCode(long handle);

  /**
   * Despite its name, the subtype code comes back as a CoreElement wrapper, not a primitive.
   */
  public CoreElement getDefaultSubtypeCode() {
    return CoreElement.createCoreElementFromHandle(nativeGetDefaultSubtypeCode(this.getHandle()));
  }

  /**
   * Get the default visibility.
   *
   * @return the default visibility.
   */
  private static native boolean nativeGetDefaultVisibility(long handle);

  public boolean getDefaultVisibility() {
    return nativeGetDefaultVisibility(this.getHandle());
  }

  /**
   * The description of this layer.
   *
   * @return The description of this layer.
   */
  private static native byte[] nativeGetDescription(long handle);

  public String getDescription() {
    byte[] tmp = nativeGetDescription(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * The display field name.
   *
   * @return The display field name.
   */
  private static native byte[] nativeGetDisplayFieldName(long handle);

  public String getDisplayFieldName() {
    byte[] tmp = nativeGetDisplayFieldName(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * The rendering information for this layer.
   *
   * @return The rendering information for this layer.
   */
  private static native long nativeGetDrawingInfo(long handle);

  public CoreDrawingInfo getDrawingInfo() {
    return CoreDrawingInfo.createCoreDrawingInfoFromHandle(nativeGetDrawingInfo(this.getHandle()));
  }

  /**
   * The editor tracking fields information.
   *
   * @return The editor tracking fields information
   */
  private static native long nativeGetEditFieldsInfo(long handle);

  public CoreEditFieldsInfo getEditFieldsInfo() {
    return CoreEditFieldsInfo.createCoreEditFieldsInfoFromHandle(
      nativeGetEditFieldsInfo(this.getHandle()));
  }

  /**
   * Get defined effective maximum scale above which layer will be invisible, where 0 typically means
   * there is no cutoff.
   *
   * @return the effective maximum scale above which layer will be invisible.
   */
  private static native double nativeGetEffectiveMaxScale(long handle);

  /**
   * This is the effective value. getMaxScale reads the defined value through a separate native
   * call, so the two can differ.
   */
  public double getEffectiveMaxScale() {
    return nativeGetEffectiveMaxScale(this.getHandle());
  }

  /**
   * Get defined effective minimum scale above which layer will be visible, where 0 typically means
   * there is no cutoff.
   *
   * @return the effective minimum scale above which layer will be visible.
   */
  private static native double nativeGetEffectiveMinScale(long handle);

  /**
   * This is the effective value. getMinScale reads the defined value through a separate native
   * call.
   */
  public double getEffectiveMinScale() {
    return nativeGetEffectiveMinScale(this.getHandle());
  }

  /**
   * Initial extent associated with the data.
   *
   * @return Initial extent associated with the data.
   */
  private static native long nativeGetExtent(long handle);

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(this.getHandle()));
  }

  /**
   * Get the array of  CoreFeatureSubtypeInfo objects. The valid range of elements is 0 to arraySize
   * - 1.
   *
   * @return the array of  CoreFeatureSubtypeInfo objects.
   */
  private static native long nativeGetFeatureSubtypes(long handle);

  public CoreArray getFeatureSubtypes() {
    // The returned CoreArray is indexed from 0 to size - 1.
    return CoreArray.createFromHandle(nativeGetFeatureSubtypes(this.getHandle()));
  }

  /**
   * Get the array of  CoreFeatureTemplate objects. The valid range of elements is 0 to arraySize -
   * 1.
   *
   * @return the array of  CoreFeatureTemplate objects.
   */
  private static native long nativeGetFeatureTemplates(long handle);

  public CoreArray getFeatureTemplates() {
    return CoreArray.createFromHandle(nativeGetFeatureTemplates(this.getHandle()));
  }

  /**
   * Get the Core Feature Type by its Type ID.
   *
   * @param typeId The Type ID.
   * @return the Core Feature Type by its Type ID.
   */
  private static native long nativeGetFeatureType(long handle, String typeId);

  /**
   * The type ID is passed as a Java String. The lookup happens on the native side on every call.
   */
  public CoreFeatureType getFeatureType(String typeId) {
    return CoreFeatureType.createCoreFeatureTypeFromHandle(
      nativeGetFeatureType(this.getHandle(), typeId));
  }

  /**
   * Get the array of  CoreFeatureType objects. The valid range of elements is 0 to arraySize - 1.
   *
   * @return the array of  CoreFeatureType objects.
   */
  private static native long nativeGetFeatureTypes(long handle);

  public CoreArray getFeatureTypes() {
    return CoreArray.createFromHandle(nativeGetFeatureTypes(this.getHandle()));
  }

  /**
   * The field information for the requested field.
   *
   * @param name The field name.
   * @return the field information for the requested field.
   */
  private static native long nativeGetField(long handle, String name);

  /**
   * The field name is passed as a Java String and resolved natively on each call.
   */
  public CoreField getField(String name) {
    return CoreField.createCoreFieldFromHandle(nativeGetField(this.getHandle(), name));
  }

  /**
   * The array of  CoreField objects. The valid range of elements is 0 to arraySize - 1.
   *
   * @return the array of  CoreField objects.
   */
  private static native long nativeGetFields(long handle);

  public CoreArray getFields() {
    return CoreArray.createFromHandle(nativeGetFields(this.getHandle()));
  }

  /**
   * The type of the geometry.
   *
   * @return The type of the geometry.
   */
  private static native int nativeGetGeometryType(long handle);

  public CoreGeometryType getGeometryType() {
    // Converts the native integer code through CoreGeometryType.fromValue.
    return CoreGeometryType.fromValue(nativeGetGeometryType(this.getHandle()));
  }

  /**
   * The name of the global ID field.
   *
   * @return The name of the global ID field.
   */
  private static native byte[] nativeGetGlobalIdFieldName(long handle);

  public String getGlobalIdFieldName() {
    byte[] tmp = nativeGetGlobalIdFieldName(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Handle to the native instance.
   */
  public long getHandle() {
    // Returns 0 once the instance has been disposed.
    return mHandle;
  }

  /**
   * Indicates if the service has attachments enabled for the service.
   *
   * @return Indicates if the service has attachments enabled for the service.
   */
  private static native boolean nativeGetHasAttachments(long handle);

  public boolean getHasAttachments() {
    return nativeGetHasAttachments(this.getHandle());
  }

  /**
   * Indicates if the geometries of the table contain m-values.
   *
   * @return Indicates if the geometries of the table contain m-values.
   */
  private static native boolean nativeGetHasM(long handle);

  public boolean getHasM() {
    return nativeGetHasM(this.getHandle());
  }

  /**
   * Indicates if the geometries of the table contain z-values.
   *
   * @return Indicates if the geometries of the table contain z-values.
   */
  private static native boolean nativeGetHasZ(long handle);

  public boolean getHasZ() {
    return nativeGetHasZ(this.getHandle());
  }

  /**
   * The maximum number of records to return with a query.
   *
   * @return The maximum number of records to return with a query.
   */
  private static native long nativeGetMaxRecordCount(long handle);

  /**
   * Passed through unchanged as a long, exactly as the native side reports it.
   */
  public long getMaxRecordCount() {
    return nativeGetMaxRecordCount(this.getHandle());
  }

  /**
   * Get defined maximum scale above which layer will be invisible, where 0 typically means no
   * cutoff.
   *
   * @return the maximum scale above which layer will be invisible.
   */
  private static native double nativeGetMaxScale(long handle);

  /**
   * Defined value, as opposed to the effective value from getEffectiveMaxScale.
   */
  public double getMaxScale() {
    return nativeGetMaxScale(this.getHandle());
  }

  /**
   * Get defined minimum scale below which layer will be invisible, where 0 typically means no
   * cutoff.
   *
   * @return the minimum scale below which layer will be invisible.
   */
  private static native double nativeGetMinScale(long handle);

  /**
   * Defined value, as opposed to the effective value from getEffectiveMinScale.
   */
  public double getMinScale() {
    return nativeGetMinScale(this.getHandle());
  }

  /**
   * The name of the object ID field.
   *
   * @return The name of the object ID field.
   */
  private static native byte[] nativeGetObjectIdFieldName(long handle);

  public String getObjectIdFieldName() {
    byte[] tmp = nativeGetObjectIdFieldName(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Object containing information about the ownership based access control for feature services.
   *
   * @return Object containing information about the ownership based access control for feature
   * services.
   */
  private static native long nativeGetOwnershipBasedAccessControl(long handle);

  public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
    return CoreOwnershipBasedAccessControlInfo.createCoreOwnershipBasedAccessControlInfoFromHandle(
      nativeGetOwnershipBasedAccessControl(this.getHandle()));
  }

  /**
   * The array of  CoreRelationshipInfo objects. The valid range of elements is 0 to arraySize - 1.
   *
   * @return the array of  CoreRelationshipInfo objects.
   */
  private static native long nativeGetRelationshipInfos(long handle);

  public CoreArray getRelationshipInfos() {
    return CoreArray.createFromHandle(nativeGetRelationshipInfos(this.getHandle()));
  }

  /**
   * The index of this layer in its parent service. For many dynamic map services, this number
   * matches the last segment of the layer URL. Not applicable for non-dynamic map services.
   *
   * @return The index of this layer in its parent service.
   */
  private static native long nativeGetServiceLayerId(long handle);

  /**
   * Returned as a long, unchanged from the native side.
   */
  public long getServiceLayerId() {
    return nativeGetServiceLayerId(this.getHandle());
  }

  /**
   * The layer name.
   *
   * @return The layer name
   */
  private static native byte[] nativeGetServiceLayerName(long handle);

  public String getServiceLayerName() {
    byte[] tmp = nativeGetServiceLayerName(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Returns the service source type for the feature table.
   *
   * @return the service source type for the feature table.
   */
  private static native int nativeGetServiceSourceType(long handle);

  public CoreServiceType getServiceSourceType() {
    // Maps the native integer through CoreServiceType.fromValue. This is separate from
    // getServiceType, which uses its own enum.
    return CoreServiceType.fromValue(nativeGetServiceSourceType(this.getHandle()));
  }

  /**
   * Return the type of the service.
   *
   * @return The type of the service.
   */
  private static native int nativeGetServiceType(long handle);

  public CoreArcGISFeatureLayerInfoServiceType getServiceType() {
    // fromValue throws UnsupportedOperationException for any code it does not list. A native value
    // outside -1..4 therefore makes this getter throw.
    return CoreArcGISFeatureLayerInfoServiceType.fromValue(nativeGetServiceType(this.getHandle()));
  }

  /**
   * The subtype field name.
   *
   * @return The subtype field name.
   */
  private static native byte[] nativeGetSubtypeField(long handle);

  public String getSubtypeField() {
    byte[] tmp = nativeGetSubtypeField(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * Indicates whether the service supports Advanced Queries
   *
   * @return Indicates whether the service supports Advanced Queries
   */
  private static native boolean nativeGetSupportsAdvancedQueries(long handle);

  public boolean getSupportsAdvancedQueries() {
    return nativeGetSupportsAdvancedQueries(this.getHandle());
  }

  /**
   * Indicates if the table supports ownership based access control for anonymous users.
   *
   * @return Indicates if the table supports ownership based access control for anonymous users.
   */
  private static native boolean nativeGetSupportsOBACForAnonymousUsers(long handle);

  public boolean getSupportsOBACForAnonymousUsers() {
    return nativeGetSupportsOBACForAnonymousUsers(this.getHandle());
  }

  /**
   * Indicates whether the service supports the "resultOffset" parameter.
   *
   * @return Indicates whether the service supports the "resultOffset" parameter.
   */
  private static native boolean nativeGetSupportsPagination(long handle);

  public boolean getSupportsPagination() {
    return nativeGetSupportsPagination(this.getHandle());
  }

  /**
   * Indicates whether the service supports querying the extent.
   *
   * @return Indicates whether the service supports querying the extent.
   */
  private static native boolean nativeGetSupportsQueryExtent(long handle);

  public boolean getSupportsQueryExtent() {
    return nativeGetSupportsQueryExtent(this.getHandle());
  }

  /**
   * Indicates whether the service supports the rollbackOnFailure parameter.
   *
   * @return Indicates whether this service supports the rollbackOnFailure parameter.
   */
  private static native boolean nativeGetSupportsRollbackOnFailureParameter(long handle);

  public boolean getSupportsRollbackOnFailureParameter() {
    return nativeGetSupportsRollbackOnFailureParameter(this.getHandle());
  }

  /**
   * Indicates if the "outStatistics" in query operations is supported.
   *
   * @return Indicates if the "outStatistics" in query operations is supported.
   */
  private static native boolean nativeGetSupportsStatistics(long handle);

  public boolean getSupportsStatistics() {
    return nativeGetSupportsStatistics(this.getHandle());
  }

  /**
   * A  CoreLayerTimeInfo object describing the time dimension of a layer.
   *
   * @return A  CoreLayerTimeInfo object describing the time dimension of a layer.
   */
  private static native long nativeGetTimeInfo(long handle);

  public CoreLayerTimeInfo getTimeInfo() {
    return CoreLayerTimeInfo.createCoreLayerTimeInfoFromHandle(
      nativeGetTimeInfo(this.getHandle()));
  }

  /**
   * The name of the type ID field.
   *
   * @return The name of the type ID field.
   */
  private static native byte[] nativeGetTypeIdFieldName(long handle);

  public String getTypeIdFieldName() {
    byte[] tmp = nativeGetTypeIdFieldName(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
  }

  /**
   * The URL for the REST arcgis service.
   *
   * @return The URL for the REST arcgis service.
   */
  private static native byte[] nativeGetURL(long handle);

  public String getURL() {
    byte[] tmp = nativeGetURL(this.getHandle());
    return tmp != null ? new String(tmp, StandardCharsets.UTF_8) : null;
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
