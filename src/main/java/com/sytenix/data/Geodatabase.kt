package com.sytenix.data

import com.sytenix.Guid
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.exceptions.GeodatabaseException
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.ObservableListFlow
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeodatabase
import com.sytenix.internal.jni.CoreTransactionStatusChangedCallbackListener
import com.sytenix.internal.kotlinextensions.throwIfNotIn
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.geodatabase.SyncModel
import com.sytenix.utilitynetworks.UtilityNetwork
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A geodatabase is a logical representation of geographic feature tables, rasters and relationship classes in
 * both files and databases. Geodatabases are used to store and organize data for a variety of uses.
 * Geodatabases may be created directly on-device using [create], or one can be opened from a path.
 *
 * A geodatabase consists of a set of tables, with schema and various features associated with each table.
 */
public class Geodatabase internal constructor(
    internal val coreGeodatabase: CoreGeodatabase,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreGeodatabase) {

    /**
     * Constructs a [Geodatabase] for the file or service at the specified path.
     *
     * @param path the path of the geodatabase
     */
    public constructor(path: String) : this(CoreGeodatabase(path), true)

    /**
     * The cached annotation tables in this geodatabase.
     */
    public val annotationTables: List<GeodatabaseFeatureTable>
        get() = coreGeodatabase.geodatabaseAnnotationTables.convertToPublic()

    /**
     * The cached dimension tables in this geodatabase.
     */
    public val dimensionTables: List<GeodatabaseFeatureTable>
        get() = coreGeodatabase.geodatabaseDimensionTables.convertToPublic()

    /**
     * A list of domains in this Geodatabase instance. These could be global and/or
     * table specific domains.
     */
    public val domains: StateFlow<List<Domain>> get() {
        // Built on first read and then reused, so all callers share one flow over
        // coreGeodatabase.domains.
        if (!::_domains.isInitialized) {
            _domains = ObservableListFlow(coreGeodatabase.domains)
        }
        return _domains
    }

    /**
     * The cached feature tables in this geodatabase.
     */
    public val featureTables: List<GeodatabaseFeatureTable>
        get() = coreGeodatabase.geodatabaseFeatureTables.convertToPublic()

    /**
     * Geometry used to generate the database.
     */
    public val geometryUsedInGeneration: Geometry?
        get() {
            // Only a non-null geometry is stored. While the core returns null, every read asks the
            // core again. Once a geometry is found, later reads reuse it.
            return _geometryUsedInGeneration ?: Geometry.Factory.convertToPublic(coreGeodatabase.generateGeodatabaseGeometry).also {
                _geometryUsedInGeneration = it
            }
        }

    /**
     * The minimum server generation.
     */
    public val minServerGeneration: Long
        get() = coreGeodatabase.minServerGeneration

    /**
     * The file system path to the geodatabase referenced by this object.
     */
    public val path: String
        get() = coreGeodatabase.path

    /**
     * The service URL used when generating this geodatabase, or null.
     */
    public val serviceUrl: String?
        get() = coreGeodatabase.serviceURL

    /**
     * Geodatabase's unique identifier.
     */
    public val syncId: Guid
        get() = Guid.Factory.convertToPublic(coreGeodatabase.syncId)!!

    /**
     * Gets how the source data is replicated into the local geodatabase.
     */
    public val syncModel: SyncModel?
        get() = SyncModel.Factory.convertToPublic(coreGeodatabase.syncModel)

    /**
     * A list of [UtilityNetwork]s provided by the [Geodatabase].
     *
     * @see [UtilityNetwork]
     */
    public val utilityNetworks: List<UtilityNetwork>
        get() = coreGeodatabase.utilityNetworks.convertToPublic()

    /**
     * Indicates whether this Geodatabase has pending local edits.
     */
    public fun hasLocalEdits(): Boolean = coreGeodatabase.hasLocalEdits()

    /**
     * Indicates whether the geodatabase supports sync.
     */
    public val isSyncEnabled: Boolean
        get() = coreGeodatabase.isSyncEnabled

    /**
     * Rolls back the current transaction.
     *
     * @return a [Result] that holds a [GeodatabaseException] on failure
     * @see isInTransaction
     */
    public fun rollbackTransaction(): Result<Unit> = runCatching {
        // Failures pass through throwIfNotIn with GeodatabaseException, the failure type the
        // returned Result documents. isInTransaction updates only when the core calls back, not
        // directly from this call.
        coreGeodatabase.rollbackTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * Seeded from the core's current state so the flow is correct before any transaction callback
     * fires. Later values arrive only through the listener.
     */
    private val _isInTransaction = MutableStateFlow(coreGeodatabase.inTransaction)

    /**
     * A [StateFlow] that emits a Boolean value indicating whether this
     * [geodatabase][Geodatabase] is currently in a transaction block.
     */
    public val isInTransaction: StateFlow<Boolean> = _isInTransaction.asStateFlow()

    /**
     * Begins a transaction.
     *
     * @return a [Result] that holds a [GeodatabaseException] on failure
     * @see isInTransaction
     */
    public fun beginTransaction(): Result<Unit> = runCatching {
        // Same failure handling as rollbackTransaction. isInTransaction changes when the core
        // reports the new status through the listener.
        coreGeodatabase.beginTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * Closes this geodatabase.
     */
    public fun close(): Unit = coreGeodatabase.close()

    /**
     * Commits the current transaction.
     *
     * @return a [Result] that holds a [GeodatabaseException] on failure
     * @see isInTransaction
     */
    public fun commitTransaction(): Result<Unit> = runCatching {
        // Same failure handling as rollbackTransaction. isInTransaction follows the core's
        // callback, not this return value.
        coreGeodatabase.commitTransaction()
    }.throwIfNotIn(GeodatabaseException::class)

    /**
     * The cached annotation table for the specified service layer ID.
     *
     * @param serviceLayerId the service layer ID of the annotation table to be returned
     */
    public fun getAnnotationTable(serviceLayerId: Long): GeodatabaseFeatureTable? {
        // The converted table is nullable, so callers must handle the case where no table is
        // returned for this ID.
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseAnnotationTableByServiceLayerId(serviceLayerId)
        )
    }

    /**
     * The cached annotation table with the specified table name.
     *
     * @param tableName the table name of the annotation table within the Geodatabase
     */
    public fun getAnnotationTable(tableName: String): GeodatabaseFeatureTable? {
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseAnnotationTable(tableName)
        )
    }

    /**
     * The cached dimension table for the specified service layer ID.
     *
     * @param serviceLayerId the service layer ID of the dimension table to be returned
     */
    public fun getDimensionTable(serviceLayerId: Long): GeodatabaseFeatureTable? {
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseDimensionTableByServiceLayerId(serviceLayerId)
        )
    }

    /**
     * The cached dimension table with the specified table name.
     *
     * @param tableName the table name of the dimension table within the Geodatabase
     */
    public fun getDimensionTable(tableName: String): GeodatabaseFeatureTable? {
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseDimensionTable(tableName)
        )
    }

    /**
     * The cached feature table for the specified service layer ID.
     *
     * @param serviceLayerId the service layer ID of the feature table to be returned
     */
    public fun getFeatureTable(serviceLayerId: Long): GeodatabaseFeatureTable? {
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseFeatureTableByServiceLayerId(serviceLayerId)
        )
    }

    /**
     * The cached feature table with the specified table name.
     *
     * @param tableName the table name of the feature table within the Geodatabase
     */
    public fun getFeatureTable(tableName: String): GeodatabaseFeatureTable? {
        // The converted table is nullable, so callers must handle the case where no table is
        // returned for this name.
        return GeodatabaseFeatureTable.Factory.convertToPublic(
            coreGeodatabase.getGeodatabaseFeatureTable(tableName)
        )
    }

    /**
     * Returns the [UtilityNetwork] from this [Geodatabase] for the given [utilityNetworkName].
     */
    public fun getUtilityNetwork(utilityNetworkName: String): UtilityNetwork? {
        return UtilityNetwork.Factory.convertToPublic(coreGeodatabase.getUtilityNetwork(utilityNetworkName))
    }

    /**
     * Updates a [Geodatabase] object's schema with a [DomainDescription], generating a [Domain].
     *
     * @param domainDescription represents the [Domain] that is added to the schema domains in this [Geodatabase]
     */
    public suspend fun createDomain(domainDescription: DomainDescription): Result<Domain> = runCatching {
        // return the [Domain] as [Result]
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.createDomainAsync(domainDescription.coreDomainDescription))!!
            .await {
                // Same as createTable: a null domain from the core becomes a failed Result.
                Domain.Factory.convertToPublic(it.valueAsDomain)!!
            }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Updates a [Geodatabase] instance's schema with a [TableDescription], generating a
     * schema-only [GeodatabaseFeatureTable].
     *
     * @param tableDescription represents the attribute and/or geometry type of the [GeodatabaseFeatureTable]
     */
    public suspend fun createTable(tableDescription: TableDescription): Result<GeodatabaseFeatureTable> = runCatching {
        // The !! turns a null task or table into a NullPointerException, which runCatching returns
        // as a failed Result instead of a null value.
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.createTableAsync(tableDescription.coreTableDescription))!!
            .await {
                // A null table from the core ends up as a failed Result, never as a successful
                // null.
                GeodatabaseFeatureTable.Factory.convertToPublic(it.valueAsGeodatabaseFeatureTable)!!
            }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Deletes a [Domain] from a [Geodatabase] schema if a domain exists in this [Geodatabase]
     * with the specified [domainName].
     *
     * @param domainName the name of the [Domain] to delete
     */
    public suspend fun deleteDomain(domainName: String): Result<Unit> = runCatching {
        // cancellation is rethrown, other failures are returned in the [Result]
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.deleteDomainAsync(domainName))!!
            .await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Deletes a [GeodatabaseFeatureTable] from a [Geodatabase].
     *
     * @param tableName the name of the table to delete
     */
    public suspend fun deleteTable(tableName: String): Result<Unit> = runCatching {
        // Cancellation is rethrown below. kotlinx coroutine cancellation uses
        // java.util.concurrent.CancellationException, so a cancelled caller is cancelled rather
        // than handed a failed Result.
        CoreTaskWrapper.Factory.convertToPublic(coreGeodatabase.deleteTableAsync(tableName))!!
            .await()
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Opening an existing file uses the public constructor. Creating a new one on disk goes
     * through create.
     */
    public companion object {
        /**
         * Creates and returns a geodatabase on disk at the specified location and name.
         */
        public suspend fun create(path: String): Result<Geodatabase> = runCatching {
            // The created Geodatabase is wrapped through Factory, so it is cached against its core
            // object like one opened from a path.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(CoreGeodatabase.createAsync(path))!!
            // create and return the Geodatabase
            coreTaskWrapper.await { Geodatabase.Factory.convertToPublic(it.valueAsGeodatabase)!! }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * A factory used to retrieve cached [Geodatabase] objects or create new ones.
     */
    internal object Factory : WrapperCachingFactory<CoreGeodatabase, Geodatabase>(::Geodatabase)

    // Internal members
    private lateinit var _domains: StateFlow<List<Domain>>

    private var _geometryUsedInGeneration: Geometry? = null

    /**
     * Held in a field so this object keeps a reference to the listener for its whole life. Kotlin
     * runs property initializers and init blocks in declaration order, so this must stay above the
     * init block that registers it and below _isInTransaction, which it writes.
     */
    private val transactionStatusChangedCallbackListener = CoreTransactionStatusChangedCallbackListener {
        _isInTransaction.value = it
    }

    /**
     * Must stay after every property initializer. If moved above the listener, it would pass a
     * listener that is not yet assigned. Caching here means the Factory hands back this same
     * wrapper for the same coreGeodatabase.
     */
    init {
        // add this object to the cache if addToCache is true
        if (addToCache) Factory.cache(coreGeodatabase, this)
        // subscribe to transaction status changes
        coreGeodatabase.setTransactionStatusChangedCallback(transactionStatusChangedCallbackListener)
    }
}
