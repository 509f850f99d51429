package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.jni.CoreServiceFeatureTable
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException

/**
 * A feature table built from a service.
 */
public class ServiceFeatureTable internal constructor(
    internal val coreServiceFeatureTable: CoreServiceFeatureTable,
    addToCache: Boolean,
) :
    ArcGISFeatureTable(coreServiceFeatureTable), ApiKeyResource by ApiKeyResourceImpl(
    coreServiceFeatureTable
) {

    /**
     * Holds the wrapper made on the first read of portalItem, so later reads return the same
     * object.
     */
    private var _portalItem: PortalItem? = null

    /**
     * Holds the wrapper made on the first read of serviceGeodatabase. A null result is stored too,
     * but the elvis check then asks the core table again on the next read.
     */
    private var _serviceGeodatabase: ServiceGeodatabase? = null

    /**
     * Creates a table for the features related to [table] through [relationshipInfo].
     */
    public constructor(
        table: ServiceFeatureTable,
        relationshipInfo: RelationshipInfo,
    ) : this(CoreServiceFeatureTable(table.coreServiceFeatureTable, relationshipInfo.coreRelationshipInfo), true)

    /**
     * Registering the wrapper lets later conversions of this core table through Factory reuse this
     * instance. All public constructors pass true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreServiceFeatureTable, this)
        }
    }

    /**
     * Creates an unpopulated [ServiceFeatureTable] for the given [PortalItem].
     *
     * @param portalItem The [PortalItem] for the ServiceFeatureTable.
     */
    public constructor(portalItem: PortalItem) : this(
        CoreServiceFeatureTable(portalItem.coreItem),
        true
    )

    /**
     * Creates an unpopulated [ServiceFeatureTable] for the given [PortalItem] and layerId.
     *
     * @param portalItem The [PortalItem] for the ServiceFeatureTable
     * @param layerId The layer id of the ServiceFeatureTable.
     */
    public constructor(portalItem: PortalItem, layerId: Long) : this(
        CoreServiceFeatureTable(portalItem.coreItem, layerId),
        true
    )

    /**
     * Creates an unpopulated [ServiceFeatureTable] for the service feature table at [uri].
     * @param uri The URI of the service feature table
     */
    public constructor(uri: String) : this(
        CoreServiceFeatureTable(uri),
        true
    )

    /**
     * The buffer factor used when requesting features.
     */
    public var bufferFactor: Double
        get() = coreServiceFeatureTable.bufferFactor
        set(value) {
            coreServiceFeatureTable.bufferFactor = value
        }

    /**
     * The definition expression to include in the query.
     */
    public var definitionExpression: String
        get() = coreServiceFeatureTable.definitionExpression
        set(value) {
            coreServiceFeatureTable.definitionExpression = value
        }

    /**
     * The feature request mode for the table.
     */
    public var featureRequestMode: FeatureRequestMode
        get() {
            val coreFeatureRequestMode =
                coreServiceFeatureTable.featureRequestMode
            return FeatureRequestMode.Factory.convertToPublic(coreFeatureRequestMode)
        }
        set(value) {
            coreServiceFeatureTable.featureRequestMode = value.coreFeatureRequestMode
        }

    /**
     * The geodatabase version to use.
     */
    public var geodatabaseVersion: String
        get() = coreServiceFeatureTable.geodatabaseVersion
        set(value) {
            coreServiceFeatureTable.geodatabaseVersion = value
        }

    /**
     * The [PortalItem] for the ServiceFeatureTable, or null if there is none.
     */
    public val portalItem: PortalItem?
        get() = _portalItem ?: PortalItem.Factory.convertToPublic(
            coreServiceFeatureTable.item as? CorePortalItem
        ).also {
            // When the core item is not a CorePortalItem, the safe cast yields null and null is
            // stored here, so the lookup repeats on every read.
            _portalItem = it
        }

    /**
     * The service geodatabase that contains this feature table, if any.
     */
    public val serviceGeodatabase: ServiceGeodatabase?
        get() = _serviceGeodatabase ?: ServiceGeodatabase.Factory.convertToPublic(
            coreServiceFeatureTable.serviceGeodatabase
        ).also {
            _serviceGeodatabase = it
        }

    /**
     * Gets the URI of the service feature table.
     */
    public val uri: String?
        get() = coreServiceFeatureTable.uri

    /**
     * Clears the cache of the service feature table. [clearLocal] is passed on to decide
     * whether an associated local cache is cleared as well.
     */
    public fun clearCache(clearLocal: Boolean): Unit = coreServiceFeatureTable.clearCache(clearLocal)

    /**
     * Applies the local edits that have been made back to the service.
     */
    public suspend fun applyEdits(): Result<List<FeatureEditResult>> = runCatching {
        // A null task from convertToPublic makes the !! throw inside runCatching, so the caller
        // gets a failed Result rather than an uncaught exception.
        CoreTaskWrapper.Factory.convertToPublic(coreServiceFeatureTable.applyEdits())!!.await { coreElement ->
            coreElement.convertToPublic<List<FeatureEditResult>>()
        }
    }.onFailure {
        // cancellation is passed on instead of being returned as a failure
        if (it is CancellationException) throw it
    }

    /**
     * Returns a list of [RelatedFeatureQueryResult] objects containing features for each related table
     * based on the input [RelatedQueryParameters].
     *
     * @param feature The feature to use as the origin of the related features query
     * @param parameters The parameters to use for the query
     * @param queryFeatureFields The fields to include in the query results
     */
    public suspend fun queryRelatedFeatures(
        feature: ArcGISFeature,
        parameters: RelatedQueryParameters,
        queryFeatureFields: QueryFeatureFields
    ): Result<List<RelatedFeatureQueryResult>> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(
            coreServiceFeatureTable.queryRelatedFeaturesWithFieldOptions(
                feature.coreArcGISFeature,
                parameters.coreRelatedQueryParameters,
                queryFeatureFields.coreQueryFeatureFields
            )
        )!!.await { coreElement ->
            coreElement.convertToPublic<List<RelatedFeatureQueryResult>>()
        }
    }.onFailure {
        // runCatching also catches CancellationException. Rethrowing it lets the calling
        // coroutine's cancellation proceed instead of showing up as an ordinary failure.
        if (it is CancellationException) throw it
    }

    /**
     * Queries the service for features matching the query parameters and adds them to the table.
     *
     * @param parameters Parameters controlling the behavior of the query.
     * @param clearCache Whether or not to clear the service feature table cache first.
     * @param outFields List of fields to populate on returned features.
     */
    public suspend fun populateFromService(
        parameters: QueryParameters,
        clearCache: Boolean,
        outFields: Iterable<String>,
    ): Result<FeatureQueryResult> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(
            coreServiceFeatureTable.populateFromService(
                parameters.coreQueryParameters,
                clearCache,
                outFields.createCoreVector(CoreElementType.STRING)
            )
        )!!.await { coreElement ->
            FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
        }
    }.onFailure {
        if (it is CancellationException) throw it
    }

    /**
     * Queries the service feature table with the given parameters, and populates field options only
     * for the desired fields.
     *
     * @param parameters The parameters controlling the behavior of the query.
     * @param queryFeatureFields The fields option for the query.
     */
    public suspend fun queryFeatures(
        parameters: QueryParameters,
        queryFeatureFields: QueryFeatureFields
    ): Result<FeatureQueryResult> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(
            coreServiceFeatureTable.queryFeaturesWithFieldOptions(
                parameters.coreQueryParameters,
                queryFeatureFields.coreQueryFeatureFields
            )
        )!!.await { coreElement ->
            FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
        }
    }.onFailure {
        if (it is CancellationException) throw it
    }

    /**
     * Sets the username used by the table.
     */
    internal fun setUsername(username: String) =
        coreServiceFeatureTable.setUsername(username)

    /**
     * Fetches the latest version of the features from the server and updates them in the table.
     *
     * @param features The features to fetch the latest version of and update the table with.
     */
    public suspend fun loadOrRefreshFeatures(features: Iterable<Feature>): Result<Unit> = runCatching {
        // The same features are converted here and then iterated again below, so the Iterable must
        // yield the same items on a second pass.
        CoreTaskWrapper.Factory.convertToPublic(
            coreServiceFeatureTable.loadOrRefreshFeatures(
                features.createCoreVector(CoreElementType.FEATURE)
            )
        )!!.await()
        // invalidate the same features so their data is read again
        for (feature in features) {
            // This runs only after await returns normally. If the load fails, the exception leaves
            // the block before any feature is invalidated.
            feature.invalidateGeometryAndAttributes()
        }
    }.onFailure {
        if (it is CancellationException) throw it
    }

    /**
     * Undoes the local edits for the ServiceFeatureTable.
     */
    public suspend fun undoLocalEdits(): Result<Unit> = runCatching {
        CoreTaskWrapper.Factory.convertToPublic(coreServiceFeatureTable.undoLocalEdits())!!.await()
        // This makes the block's value Unit whatever await returns, so the result matches
        // Result<Unit>.
        Unit
    }.onFailure {
        if (it is CancellationException) throw it
    }

    /**
     * Core tables are wrapped through ::ServiceFeatureTable, so tables reached from core code
     * share the cache filled in init.
     */
    internal object Factory : WrapperCachingFactory<CoreServiceFeatureTable, ServiceFeatureTable>(
        ::ServiceFeatureTable
    )
}
