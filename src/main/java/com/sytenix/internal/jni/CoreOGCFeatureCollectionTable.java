package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Represents a feature collection from an OGC API Features web service.
<p>
CoreOGCFeatureCollectionTable objects typically contain various geographic entities (such as country boundaries), defined by geometry and attributes stored in the table.
These tables are obtained from an OGC API Features service and can be added to maps or scenes as CoreFeatureLayer. The CoreOGCFeatureCollectionTable class supports querying the service,
which returns results based on the query filters set in CoreQueryParameters (such as geometry, order by fields, query limit, and so on). The returned CoreFeatureQueryResult object
will contain features that you can select, update, edit, and add to the map or scene. To get the schema (fields) and collection information,
use the CoreOGCFeatureCollectionInfo object of this class.
<p/>
To use CoreOGCFeatureCollectionTable to access an OGC service:

1. Create a CoreOGCFeatureCollectionTable by passing in the URL and the collection ID of the OGC service to the constructor.
2. Call the CoreLoadable#load() method. If the method succeeds, the table loads successfully, and all properties of the OGC table are accessible.
**/
public class CoreOGCFeatureCollectionTable extends CoreFeatureTable implements CoreRemoteResource {
    /**
     * Used only by the handle factory, which assigns the native handle right after construction.
     */
    private CoreOGCFeatureCollectionTable() {
        super();
    }

    /**
     * Constructs a CoreOGCFeatureCollectionTable object with CoreOGCFeatureCollectionInfo.
     */
    public CoreOGCFeatureCollectionTable(CoreOGCFeatureCollectionInfo featureCollectionInfo) {
        // A null collection info is passed to native code as handle 0.
        mHandle = nativeCreateWithFeatureCollectionInfo(featureCollectionInfo != null ? featureCollectionInfo.getHandle() : 0);
    }

    /**
     * Constructs a CoreOGCFeatureCollectionTable object with a URL and table name.
     */
    public CoreOGCFeatureCollectionTable(String url, String tableName) {
        // The strings are passed to native code as Java strings, while the getters receive UTF-8
        // bytes back.
        mHandle = nativeCreateWithURLAndTableName(url,tableName);
    }

    /**
     * A handle of 0 gives null. Otherwise the returned table takes ownership of the given handle.
     */
    public static CoreOGCFeatureCollectionTable createCoreOGCFeatureCollectionTableFromHandle(long handle) {
        CoreOGCFeatureCollectionTable collectionTable = null;
        if (handle != 0) {
            collectionTable = new CoreOGCFeatureCollectionTable();
            if (collectionTable.mHandle != 0) {
                // Uses CoreFeatureTable's destroy because this class declares no nativeDestroy of
                // its own.
                CoreFeatureTable.nativeDestroy(collectionTable.mHandle);
            }
            collectionTable.mHandle = handle;
        }
        return collectionTable;
    }

    /**
     * Returns a reference to the CoreOGCFeatureCollectionInfo instance or null if it hasn't been loaded yet.
     * @return Returns a reference to the CoreOGCFeatureCollectionInfo instance or null if it hasn't been loaded yet.
     */
    public CoreOGCFeatureCollectionInfo getFeatureCollectionInfo() {
        // Null until the table has loaded, because native code returns 0 and the factory maps 0 to
        // null. A non-null result is a separate wrapper that destroys its own handle when closed
        // or finalized, independently of this table.
        CoreOGCFeatureCollectionInfo response = CoreOGCFeatureCollectionInfo.createCoreOGCFeatureCollectionInfoFromHandle(nativeGetFeatureCollectionInfo(getHandle()));
        return response;
    }

    /**
     * Gets the request mode currently used by a feature table. The mode is set with the CoreOGCFeatureCollectionTable#setFeatureRequestMode(CoreFeatureRequestMode) method.
     * @return The request mode currently used
     */
    public CoreFeatureRequestMode getFeatureRequestMode() {
        CoreFeatureRequestMode response = CoreFeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
        return response;
    }

    /**
     * Gets the URL of the OGC feature service that the feature table refers to.
     * @return The URL of the service as a String.
     */
    public String getURL() {
        byte[] response = nativeGetURL(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * Populates a feature table with features returned from a service using the provided query parameters.
     * <p>
     * The returned features will be added to the feature table's cache and in the UseFeatureCache mode
     * will be available when calling apis such as CoreServiceFeatureTable#queryFeaturesWithFieldOptions().
     * @param queryParameters Parameters for query to be performed
     * @param outFields True will result in a table with all columns; false will result in a table with columns based on the outFields parameter.
     * @param spatialReference A vector of spatial reference to indicate the preferred spatial reference of the features returned from the query.
     * @return The CoreTask
     */
    public CoreTask populateFromService(CoreQueryParameters queryParameters, boolean outFields, CoreVector spatialReference) {
        // Null query parameters or a null spatial reference vector are passed to native code as
        // handle 0.
        CoreTask response = CoreTask.createCoreTaskFromHandle(nativePopulateFromService(getHandle(), queryParameters != null ? queryParameters.getHandle() : 0, outFields, spatialReference != null ? spatialReference.getHandle() : 0));
        return response;
    }

    /**
     * Sets the request mode for the feature table.
     * @param value The request mode for the feature table.
     */
    public void setFeatureRequestMode(CoreFeatureRequestMode value) {
        // A null value throws NullPointerException here, before native code is reached.
        nativeSetFeatureRequestMode(getHandle(), value.getValue());
    }

    private static native long nativeCreateWithFeatureCollectionInfo(long featureCollectionInfo);

    private static native long nativeCreateWithURLAndTableName(String url, String tableName);

    private static native long nativeGetFeatureCollectionInfo(long thiz);

    private static native int nativeGetFeatureRequestMode(long thiz);

    private static native byte[] nativeGetURL(long thiz);

    private static native long nativePopulateFromService(long thiz, long queryParameters, boolean outFields, long spatialReference);

    private static native void nativeSetFeatureRequestMode(long thiz, int featureRequestMode);
}
