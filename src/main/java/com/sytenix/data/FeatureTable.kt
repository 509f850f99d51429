package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureTable
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.popup.PopupDefinition
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides access to the schema and feature data for a single table. The schema includes
 * information such as its fields, geometry type, spatial reference, and extent.
 * The table may or may not be spatial. Operations for querying the table are provided. Helper
 * methods for creating new features for the table are provided. Mutating operations, such as
 * adding, updating and deleting features, are provided. Call [load] to asynchronously load a
 * FeatureTable; fields can only be looked up by name once the table is loaded.
 */
public sealed class FeatureTable(
    internal val coreFeatureTable: CoreFeatureTable,
    addToCache: Boolean
) : Loadable, PopupSource {

    /**
     * Load state lives in the core table. This delegate and popupSourceDelegate both wrap the same
     * coreFeatureTable, so they act on a single native object.
     */
    private val loadableDelegate: Loadable =
        LoadableImplWithCore(coreFeatureTable)

    private val popupSourceDelegate = PopupSourceImpl(coreFeatureTable)

    init {
        if (addToCache) {
            // Registers this wrapper against its core table so Factory lookups for the same core
            // object can return this instance. With addToCache false, the wrapper is not
            // registered.
            Factory.cache(coreFeatureTable, this)
        }
    }

    /**
     * Gets a value indicating if this feature table supports adding features.
     */
    public fun canAdd(): Boolean {
        return coreFeatureTable.canAdd()
    }

    /**
     * Gets a value indicating if this feature table supports deleting features.
     */
    public fun canDelete(feature: Feature): Boolean {
        return coreFeatureTable.canDelete(feature.coreFeature)
    }

    /**
     * Gets a value indicating if this feature table supports geometry editing.
     */
    public fun canEditGeometry(): Boolean {
        return coreFeatureTable.canEditGeometry()
    }

    /**
     * Gets a value indicating if this feature table supports updating features.
     */
    public fun canUpdate(feature: Feature): Boolean {
        return coreFeatureTable.canUpdate(feature.coreFeature)
    }

    override fun cancelLoad() {
        loadableDelegate.cancelLoad()
    }

    /**
     * Creates a new feature for this feature table.
     *
     * @return New [Feature].
     */
    public fun createFeature(): Feature {
        // The !! throws NullPointerException if the core returns no feature. This is not wrapped
        // in a Result.
        return Feature.Factory.convertToPublic(coreFeatureTable.createFeature())!!
    }

    /**
     * Creates a new feature with the supplied [attributes] and [geometry].
     *
     * @param attributes key/value pairs for field and value.
     * @param geometry an optional geometry.
     * @return New [Feature]
     */
    public fun createFeature(attributes: Map<String, Any>, geometry: Geometry?): Feature {
        // Attributes are passed as a string-keyed variant dictionary. A null geometry is forwarded
        // as null, which creates a feature without geometry.
        return Feature.Factory.convertToPublic(
            coreFeatureTable.createFeatureWithAttributes(
                attributes.createCoreDictionary(
                    CoreElementType.STRING,
                    CoreElementType.VARIANT
                ),
                geometry?.coreGeometry
            )
        )!!
    }

    /**
     * The display name of the feature table.
     */
    public fun getDisplayName(): String = coreFeatureTable.displayName

    /**
     * Sets [value] as the display name of the feature table.
     */
    public fun setDisplayName(value: String) {
        coreFeatureTable.displayName = value
    }

    /**
     * Only a non-null extent is cached. A null result is fetched from the core again on the next
     * access. Once cached, later core extent changes are not seen.
     */
    private var _extent: Envelope? = null

    /**
     * The extent of the features contained in the feature table. Cached after first access.
     */
    public val extent: Envelope?
        get() = _extent ?: Envelope.Factory.convertToPublic(coreFeatureTable.extent).also { _extent = it }

    /**
     * Gets a specific [Field] by name. Returns null if there is no field by this name in the
     * feature table.
     *
     * @param fieldName is the name of the requested field.
     */
    public fun getField(fieldName: String): Field? {
        // this should not be invoked if the feature table hasn't been loaded
        check(loadStatus.value == LoadStatus.Loaded)
        // Any Throwable from the core lookup becomes null, so an unknown field name and other core
        // errors look the same to the caller. The load check above still throws
        // IllegalStateException before this point when the table is not Loaded.
        return try {
            Field.Factory.convertToPublic(coreFeatureTable.getField(fieldName))
        } catch (ex: Throwable) {
            // this can fail if the field name doesn't exist
            null
        }
    }

    /**
     * The collection of fields.
     */
    public open val fields: List<Field>
        get() = coreFeatureTable.fields.convertToPublic()

    /**
     * The geometry type of the features in this feature table.
     */
    public open val geometryType: GeometryType
        get() = GeometryType.Factory.convertToPublic(coreFeatureTable.geometryType)

    /**
     * Whether or not the feature table supports geometry of any kind.
     */
    public val hasGeometry: Boolean
        get() = coreFeatureTable.hasGeometry

    /**
     * Indicates whether geometries in the feature table support M values.
     */
    public val hasM: Boolean
        get() = coreFeatureTable.hasM

    /**
     * Indicates whether geometries in the feature table support Z values.
     */
    public val hasZ: Boolean
        get() = coreFeatureTable.hasZ

    /**
     * A null layer is not cached, so the core is asked again until a layer is returned. After that
     * the first wrapper is always reused.
     */
    private var _layer: Layer? = null

    /**
     * The layer that references this table, if any. Cached after first access.
     */
    public val layer: Layer?
        get() = _layer ?: Layer.Factory.convertToPublic(coreFeatureTable.layer).also { _layer = it }

    public override val loadStatus: StateFlow<LoadStatus>
        get() = loadableDelegate.loadStatus

    /**
     * The number of features in the table.
     */
    public val numberOfFeatures: Long
        get() = coreFeatureTable.numberOfFeatures

    /**
     * The object type.
     */
    internal fun getObjectType(): FeatureTableType =
        FeatureTableType.Factory.convertToPublic(coreFeatureTable.objectType)

    override var popupDefinition: PopupDefinition?
        get() = popupSourceDelegate.popupDefinition
        set(value) {
            popupSourceDelegate.popupDefinition = value
        }

    /**
     * As with extent, only a non-null spatial reference is kept, and it is never refreshed
     * afterwards.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * The spatial reference of the feature table. Cached after first access.
     */
    public open val spatialReference: SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreFeatureTable.spatialReference).also { _spatialReference = it }

    /**
     * The name for the underlying data table.
     */
    public fun getTableName(): String = coreFeatureTable.tableName

    /**
     * Indicates whether the feature table can be edited.
     */
    public val isEditable: Boolean
        get() = coreFeatureTable.isEditable

    /**
     * Indicates whether features in the feature table can be as popups.
     */
    public override var isPopupEnabled: Boolean
        get() = popupSourceDelegate.isPopupEnabled
        set(value) {
            popupSourceDelegate.isPopupEnabled = value
        }

    /**
     * Starts this load-able asynchronously.
     *
     * @returns a [Result] of [Unit]. Result.Success(Unit) indicates that the load operation finished with the
     * [loadStatus] of this load-able is now [Loaded][LoadStatus.Loaded]. Result.Failure indicates that the load operation failed.
     */
    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    /**
     * Returns the extent of the features for a specific query.
     *
     * @return new [Envelope]
     * @param queryParameters restricts the query extent operation to a given set of
     * features defined by the query parameters stored in this [QueryParameters] object.
     */
    public suspend fun queryExtent(queryParameters: QueryParameters): Result<Envelope> {
        // runCatching would also catch coroutine cancellation, so a CancellationException is
        // rethrown to let the caller's scope cancel normally; every other failure is returned as
        // Result.failure. The same pattern appears in each suspend query and edit method below.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.queryExtent(queryParameters.coreQueryParameters)
            )!!.await { coreElement -> Geometry.Factory.convertToPublic(coreElement.valueAsGeometry) as Envelope }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Runs a task to return the number of features for a specific query.
     *
     * @param queryParameters restricts the query extent operation to a given set of
     * features defined by the query parameters stored in this [QueryParameters] object.
     */
    public suspend fun queryFeatureCount(queryParameters: QueryParameters): Result<Long> {
        return runCatching {
            // The count arrives as an unsigned 64-bit core value and is returned as a Long.
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.queryFeatureCount(queryParameters.coreQueryParameters)
            )!!.await { coreElement -> coreElement.valueAsUInt64 }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Runs a task to query the table and return a feature query result.
     *
     * @param parameters restricts the query operation to a given set of
     * features defined by the query parameters stored in this [QueryParameters] object.
     * @return [FeatureQueryResult] used to access [Feature]s and related information such as
     *  geometry or column value
     */
    public suspend fun queryFeatures(parameters: QueryParameters): Result<FeatureQueryResult> {
        return runCatching {
            // The !! inside the await lambda throws if the core result converts to null, and
            // runCatching reports it as a failure.
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.queryFeatures(parameters.coreQueryParameters)
            )!!.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Runs a task to statistically query the table and return the statistic results
     * based on the query parameters.
     *
     * @param statisticsQueryParameters [StatisticsQueryParameters]
     * @return [StatisticsQueryResult]
     */
    public suspend fun queryStatistics(statisticsQueryParameters: StatisticsQueryParameters): Result<StatisticsQueryResult> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.queryStatistics(statisticsQueryParameters.coreStatisticsQueryParameters)
            )!!.await { coreElement ->
                StatisticsQueryResult.Factory.convertToPublic(coreElement.valueAsStatisticsQueryResult)!!
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Retry loading this load-able. This will attempt to [load] this load-able asynchronously.
     *
     * @returns a [Result] of [Unit]. Result.Success(Unit) indicates that the reload operation finished with the
     * [loadStatus] of this load-able is now [Loaded][LoadStatus.Loaded]. Result.Failure indicates that the load operation failed.
     */
    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    /**
     * Asynchronously adds a new record in a mutable feature table.
     *
     * @param feature table feature.
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun addFeature(feature: Feature): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.addFeature(feature.coreFeature))!!
                .await()
            // This runs only after await returns normally. If the core add fails, the exception
            // skips this step and the feature is left as it was.
            feature.invalidateGeometryAndAttributes()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Asynchronously adds new records in a mutable feature table based on a given set of
     * feature information.
     *
     * @param features the list of features to add.
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun addFeatures(features: Iterable<Feature>): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.addFeatures(
                    features.createCoreVector(CoreElementType.FEATURE)
                )
            )!!.await()
            // features is iterated twice, once to build the core vector and once here, so it must
            // yield the same features on each pass. A one-shot Iterable would leave nothing to
            // invalidate.
            for (feature in features) {
                // Each feature's geometry and attributes are invalidated only after the whole
                // batch succeeds. If the task fails, none of them are invalidated, even those the
                // core may have written.
                feature.invalidateGeometryAndAttributes()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Asynchronously deletes records in a mutable feature table based on a given Feature.
     *
     * @param feature to be deleted from mutable feature table.
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun deleteFeature(feature: Feature): Result<Unit> {
        // Unlike add and update, the deleted feature is not invalidated after the task completes.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.deleteFeature(feature.coreFeature))!!
                .await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Asynchronously deletes records in a mutable feature table based on a given set of
     * feature information.
     *
     * @param features the list of features to delete.
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun deleteFeatures(features: Iterable<Feature>): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.deleteFeatures(
                    features.createCoreVector(CoreElementType.FEATURE)
                )
            )!!.await()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Asynchronously updates records in a mutable feature table based on a given Feature.
     *
     * @param feature the feature to update in feature table
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun updateFeature(feature: Feature): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.updateFeature(feature.coreFeature))!!
                .await()
            // As with add, invalidation is skipped when the core update fails.
            feature.invalidateGeometryAndAttributes()
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Asynchronously updates a batch of records in a mutable feature table based on a given set
     * of features.
     *
     * @param features the list of features to be updated.
     * @return Result<Unit> representing success/failure.
     */
    public suspend fun updateFeatures(features: Iterable<Feature>): Result<Unit> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreFeatureTable.updateFeatures(
                    features.createCoreVector(CoreElementType.FEATURE)
                )
            )!!.await()
            // features is iterated a second time here, so the Iterable must be re-iterable, as in
            // addFeatures.
            for (feature in features) {
                feature.invalidateGeometryAndAttributes()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Factory is the conversion and cache entry point used by the init block to register wrappers.
     */
    public object Factory : FeatureTableFactory()
}
