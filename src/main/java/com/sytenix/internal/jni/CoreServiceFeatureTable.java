/*
 * Java wrapper over a native service feature table, stored as a handle in the mHandle field
 * inherited from CoreArcGISFeatureTable. Each public constructor asks a different native factory
 * for a new table: from a feature layer item, an item plus layer ID, a parent table plus
 * relationship info, or a service URI. Instance methods forward the handle to a static native
 * method and wrap the result. Long results become CoreTask, CoreItem or CoreServiceGeodatabase
 * wrappers, byte arrays are decoded as UTF-8, and enum arguments cross as their int values. Edit,
 * query, populate and undo operations all return CoreTask wrappers.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreServiceFeatureTable extends CoreArcGISFeatureTable implements CoreAPIKeyResource, CoreRemoteResource {
    /**
     * Leaves the handle unset. Only createCoreServiceFeatureTableFromHandle uses this constructor,
     * and it then assigns an existing handle.
     */
    private CoreServiceFeatureTable() {
    }

    public CoreServiceFeatureTable(CoreItem item) {
        // A null item is sent to the native factory as handle 0. The other constructors treat null
        // wrapper arguments the same way.
        mHandle = nativeCreateWithFeatureLayerItem(item != null ? item.getHandle() : 0);
    }

    public CoreServiceFeatureTable(CoreItem item, long layerID) {
        mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layerID);
    }

    public CoreServiceFeatureTable(CoreServiceFeatureTable table, CoreRelationshipInfo relationshipInfo) {
        mHandle = nativeCreateFromTable(table != null ? table.getHandle() : 0, relationshipInfo != null ? relationshipInfo.getHandle() : 0);
    }

    public CoreServiceFeatureTable(String featureServiceURI) {
        mHandle = nativeCreateFromURI(featureServiceURI);
    }

    private static native long nativeCreateWithFeatureLayerItem(long item);

    private static native long nativeCreateWithItem(long item, long layerID);

    private static native long nativeCreateFromTable(long table, long relationshipInfo);

    private static native long nativeCreateFromURI(String featureServiceURI);

    /**
     * Wraps an existing native handle and returns null for 0, so callers such as
     * CoreServiceGeodatabase.getTable get null instead of a wrapper around an empty handle. Any
     * handle the construction left set is destroyed through CoreFeatureTable.nativeDestroy before
     * it is replaced.
     */
    public static CoreServiceFeatureTable createCoreServiceFeatureTableFromHandle(long handle) {
        CoreServiceFeatureTable object = null;
        if (handle != 0) {
            object = new CoreServiceFeatureTable();
            if (object.mHandle != 0) {
                CoreFeatureTable.nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public CoreTask applyEdits() {
        long result = nativeApplyEdits(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeApplyEdits(long nativeHandle);

    public void clearCache(boolean clearMetadata) {
        nativeClearCache(this.getHandle(), clearMetadata);
    }

    private static native void nativeClearCache(long nativeHandle, boolean isClearMetadata);

    @Override
    public String getAPIKey() {
        // Implements CoreAPIKeyResource by reading the key back from the native table as UTF-8
        // bytes. A null result means the native side returned no bytes.
        byte[] bytes = nativeGetAPIKey(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetAPIKey(long nativeHandle);

    public double getBufferFactor() {
        double result = nativeGetBufferFactor(this.getHandle());
        return result;
    }

    private static native double nativeGetBufferFactor(long nativeHandle);

    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetDefinitionExpression(long nativeHandle);

    public CoreFeatureRequestMode getFeatureRequestMode() {
        int result = nativeGetFeatureRequestMode(this.getHandle());
        return CoreFeatureRequestMode.fromValue(result);
    }

    private static native int nativeGetFeatureRequestMode(long nativeHandle);

    public String getGeodatabaseVersion() {
        byte[] bytes = nativeGetGeodatabaseVersion(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetGeodatabaseVersion(long nativeHandle);

    public CoreItem getItem() {
        long result = nativeGetItem(this.getHandle());
        return CoreItem.createFromHandle(result);
    }

    private static native long nativeGetItem(long nativeHandle);

    /**
     * The wrapper comes from createCoreServiceGeodatabaseFromHandle, so a 0 handle gives null.
     * Each call builds a new wrapper, and that wrapper destroys the handle when it is disposed or
     * finalized.
     */
    public CoreServiceGeodatabase getServiceGeodatabase() {
        long result = nativeGetServiceGeodatabase(this.getHandle());
        return CoreServiceGeodatabase.createCoreServiceGeodatabaseFromHandle(result);
    }

    private static native long nativeGetServiceGeodatabase(long nativeHandle);

    public String getURI() {
        byte[] bytes = nativeGetURI(this.getHandle());
        String result = bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
        return result;
    }

    private static native byte[] nativeGetURI(long nativeHandle);

    public CoreTask loadOrRefreshFeatures(CoreVector extent) {
        // A null extent is passed as handle 0, and the returned CoreTask wraps the native
        // operation handle.
        long result = nativeLoadOrRefreshFeatures(this.getHandle(), extent != null ? extent.getHandle() : 0);
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeLoadOrRefreshFeatures(long nativeHandle, long extent);

    public CoreTask populateFromService(CoreQueryParameters queryParameters, boolean clearTableBeforePopulating, CoreVector extent) {
        // queryParameters and extent may each be null and are then sent as 0.
        // clearTableBeforePopulating is forwarded unchanged.
        long result = nativePopulateFromService(this.getHandle(), queryParameters != null ? queryParameters.getHandle() : 0, clearTableBeforePopulating, extent != null ? extent.getHandle() : 0);
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativePopulateFromService(long nativeHandle, long parameters, boolean clearTableBeforePopulating, long extent);

    public CoreTask queryFeaturesWithFieldOptions(CoreQueryParameters parameters, CoreQueryFeatureFields queryFeatures) {
        // queryFeatures is converted with getValue, so a null value throws NullPointerException
        // before the native call. parameters, by contrast, may be null and is sent as 0.
        long result = nativeQueryFeaturesWithFieldOptions(this.getHandle(), parameters != null ? parameters.getHandle() : 0, queryFeatures.getValue());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeQueryFeaturesWithFieldOptions(long nativeHandle, long queryParameters, int queryFeatures);

    public CoreTask queryRelatedFeaturesWithFieldOptions(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters, CoreQueryFeatureFields queryFeatures) {
        // Uses the same conversions as queryFeaturesWithFieldOptions. The related feature is also
        // passed as its handle, or as 0 when it is null.
        long result = nativeQueryRelatedFeaturesWithFieldOptions(this.getHandle(), feature != null ? feature.getHandle() : 0, parameters != null ? parameters.getHandle() : 0, queryFeatures.getValue());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeQueryRelatedFeaturesWithFieldOptions(long nativeHandle, long feature, long parameters, int queryFeatures);

    @Override
    public void setAPIKey(String apiKey) {
        // The key String goes to native as it is, while getAPIKey returns the key decoded from
        // UTF-8 bytes.
        nativeSetAPIKey(this.getHandle(), apiKey);
    }

    private static native void nativeSetAPIKey(long nativeHandle, String apiKey);

    public void setBufferFactor(double bufferFactor) {
        nativeSetBufferFactor(this.getHandle(), bufferFactor);
    }

    private static native void nativeSetBufferFactor(long nativeHandle, double bufferFactor);

    public void setDefinitionExpression(String expression) {
        nativeSetDefinitionExpression(this.getHandle(), expression);
    }

    private static native void nativeSetDefinitionExpression(long nativeHandle, String expression);

    public void setFeatureRequestMode(CoreFeatureRequestMode featureRequestMode) {
        // Only the enum's int value crosses to native, and getFeatureRequestMode maps it back with
        // fromValue. A null mode throws NullPointerException here.
        nativeSetFeatureRequestMode(this.getHandle(), featureRequestMode.getValue());
    }

    private static native void nativeSetFeatureRequestMode(long nativeHandle, int featureRequestMode);

    public void setGeodatabaseVersion(String version) {
        nativeSetGeodatabaseVersion(this.getHandle(), version);
    }

    private static native void nativeSetGeodatabaseVersion(long nativeHandle, String version);

    public void setUsername(String username) {
        nativeSetUsername(this.getHandle(), username);
    }

    private static native void nativeSetUsername(long nativeHandle, String username);

    public CoreTask undoLocalEdits() {
        // Like applyEdits, only a task handle comes back, and the outcome is read through the
        // returned CoreTask.
        long result = nativeUndoLocalEdits(this.getHandle());
        return CoreTask.createCoreTaskFromHandle(result);
    }

    private static native long nativeUndoLocalEdits(long nativeHandle);

}
