package com.sytenix.data

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreOGCFeatureCollectionTable
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import java.util.concurrent.CancellationException

/**
 * A feature table for a feature collection following the OGC API - Features standard.
 */
public class OgcFeatureCollectionTable internal constructor(
    internal val coreOgcFeatureCollectionTable: CoreOGCFeatureCollectionTable,
    addToCache: Boolean,
) : FeatureTable(coreOgcFeatureCollectionTable, false) {

    /**
     * Builds wrappers for existing core tables and passes the addToCache flag to the constructor,
     * which decides whether the new wrapper gets registered.
     */
    public object Factory :
        WrapperCachingFactory<CoreOGCFeatureCollectionTable, OgcFeatureCollectionTable>(
            { coreOgcFeatureCollectionTable, addToCache ->
                OgcFeatureCollectionTable(coreOgcFeatureCollectionTable, addToCache)
            }
        )

    // internal backing field for [featureCollectionInfo]
    private var _featureCollectionInfo: OgcFeatureCollectionInfo? = null

    init {
        // Both public constructors pass true, so tables created by callers are always registered
        // against their core table. Factory-built wrappers register only when the factory asks.
        if (addToCache) {
            Factory.cache(coreOgcFeatureCollectionTable, this)
        }
    }

    /**
     * Creates a table from the given feature collection metadata.
     */
    public constructor(featureCollectionInfo: OgcFeatureCollectionInfo) : this(
        CoreOGCFeatureCollectionTable(featureCollectionInfo.coreOgcFeatureCollectionInfo),
        true
    ) {
        // Keeps the caller's own info object, so the getter returns that same instance instead of
        // converting the core one.
        _featureCollectionInfo = featureCollectionInfo
    }

    /**
     * Creates a table from a service [url] and the [collectionId] of a feature collection.
     */
    public constructor(url: String, collectionId: String) : this(
        CoreOGCFeatureCollectionTable(url, collectionId),
        true
    )

    /**
     * The feature collection metadata.
     */
    public val featureCollectionInfo: OgcFeatureCollectionInfo
        get() = _featureCollectionInfo
            ?: OgcFeatureCollectionInfo.Factory.convertToPublic(coreOgcFeatureCollectionTable.featureCollectionInfo)!!
                .also { featureCollectionInfo -> _featureCollectionInfo = featureCollectionInfo }

    /**
     * The reading pattern used to fetch features when displaying, querying, selecting, and identifying
     * features in the table.
     */
    public var featureRequestMode: FeatureRequestMode
        get() = FeatureRequestMode.Factory.convertToPublic(coreOgcFeatureCollectionTable.featureRequestMode)
        set(value) {
            // The wrapper keeps no copy of this value. The getter converts the core value on every
            // read.
            coreOgcFeatureCollectionTable.featureRequestMode = value.coreFeatureRequestMode
        }

    /**
     * The feature collection's url.
     */
    public val url: String get() = coreOgcFeatureCollectionTable.url

    /**
     * Populates the table with features from the service, using the given [parameters], [clearCache]
     * and [outFields].
     *
     * @param parameters the query parameters, or null
     * @param clearCache whether to clear the cached features
     * @param outFields the output fields for the request
     * @return A [FeatureQueryResult] describing the features returned.
     */
    public suspend fun populateFromService(
        parameters: QueryParameters?,
        clearCache: Boolean,
        outFields: Iterable<String> = listOf(),
    ): Result<FeatureQueryResult> {
        // Any exception, including the one thrown when either non-null assertion meets null,
        // becomes a failed Result instead of propagating.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreOgcFeatureCollectionTable.populateFromService(
                    parameters?.coreQueryParameters,
                    clearCache,
                    outFields.createCoreVector(CoreElementType.STRING)
                )
            )!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Apart from cancellation, a failure is only returned, never thrown.
        return result
    }
}
