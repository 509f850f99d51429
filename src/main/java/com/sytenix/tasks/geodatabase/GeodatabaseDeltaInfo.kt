package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGeodatabaseDeltaInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the deltas in a feature service and the downloaded geodatabase.
 */
public class GeodatabaseDeltaInfo internal constructor(internal val coreGeodatabaseDeltaInfo: CoreGeodatabaseDeltaInfo) {
    /** Returns the path to the local geodatabase delta file. */
    public val downloadDeltaPath: String?
        get() = coreGeodatabaseDeltaInfo.downloadDeltaPath

    /** The URL of the feature service used to generate the geodatabase. */
    public val featureServiceUrl: String
        get() = coreGeodatabaseDeltaInfo.featureServiceURL

    /** Returns the path to the local geodatabase with deltas. */
    public val geodatabasePath: String
        get() = coreGeodatabaseDeltaInfo.geodatabasePath

    /** Returns the path to the local deltas to be sent to the service during synchronization. */
    public val uploadDeltaPath: String?
        get() = coreGeodatabaseDeltaInfo.uploadDeltaPath

    /**
     * Builds a fresh wrapper around a core delta info. Its convertToPublic result is nullable, and
     * SyncGeodatabaseJob passes that straight to its nullable property. Every property reads
     * through to the core object on each access.
     */
    internal object Factory : WrappingFactory<CoreGeodatabaseDeltaInfo, GeodatabaseDeltaInfo>(::GeodatabaseDeltaInfo)
}
