package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.arcgisservices.ArcGISFeatureLayerInfo
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArcGISFeatureTable
import java.util.concurrent.CancellationException

/**
 * Base class of the ArcGIS feature tables, wrapping a [CoreArcGISFeatureTable].
 */
public sealed class ArcGISFeatureTable(
    internal val coreArcGISFeatureTable: CoreArcGISFeatureTable
) : FeatureTable(coreArcGISFeatureTable, false) {

    /**
     * The [ArcGISFeatureTableFactory] instance of [ArcGISFeatureTable].
     */
    public object Factory : ArcGISFeatureTableFactory()

    /**
     * A list of all fields of this table that are editable.
     */
    public val editableAttributeFields: List<Field>
        get() = coreArcGISFeatureTable.editableAttributeFields.convertToPublic()

    /**
     * The feature subtypes of this table.
     */
    public val featureSubtypes: List<FeatureSubtype>
        get() = coreArcGISFeatureTable.featureSubtypes.convertToPublic()

    /**
     * The feature types of this table.
     */
    public val featureTypes: List<FeatureType>
        get() = coreArcGISFeatureTable.featureTypes.convertToPublic()

    /**
     * The field name of the global ID field.
     */
    public val globalIdField: String
        get() = coreArcGISFeatureTable.globalIdField

    /**
     * A boolean value indicating if this table has attachments enabled.
     */
    public val hasAttachments: Boolean
        get() = coreArcGISFeatureTable.hasAttachments

    // cached after the first successful conversion
    private var _layerInfo: ArcGISFeatureLayerInfo? = null

    /**
     * The [ArcGISFeatureLayerInfo] of this table, or null if there is none.
     */
    public val layerInfo: ArcGISFeatureLayerInfo?
        get() {
            // A null conversion result is never stored, so while the core table has no layer info
            // every read converts again. Once a non-null value is cached, later changes on the
            // core table are not seen here.
            if (_layerInfo == null) {
                _layerInfo = ArcGISFeatureLayerInfo.Factory.convertToPublic(coreArcGISFeatureTable.layerInfo)
            }
            return _layerInfo
        }

    /**
     * The field name of the Object ID field.
     */
    public val objectIdField: String
        get() = coreArcGISFeatureTable.objectIdField

    /**
     * The service layer id.
     */
    public val serviceLayerId: Long
        get() = coreArcGISFeatureTable.serviceLayerId

    /**
     * The field name of the subtype field.
     */
    public val subtypeField: String
        get() = coreArcGISFeatureTable.subtypeField

    /**
     * The field name of the Type ID field.
     */
    public val typeIdField: String
        get() = coreArcGISFeatureTable.typeIdField

    /**
     * The lateinit field and the isInitialized check in the getter together form a once-only lazy
     * cache. Reading the field directly before the getter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>

    /**
     * The unknown JSON of this table, keyed by attribute name.
     */
    public val unknownJson: Map<String, Any?>
        get() {
            // The map is converted once, on first read, and the same instance is returned from
            // then on. Later changes to the core table's unknown JSON do not appear in it.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreArcGISFeatureTable.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>

    /**
     * The JSON of this table that is not supported in this API, keyed by attribute name.
     */
    public val unsupportedJson: Map<String, Any?>
        get() {
            // Converted once, on first read. Later reads return the same map, even if the core
            // table's unsupported JSON changes.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreArcGISFeatureTable.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * Indicates whether the table uses advanced symbology.
     */
    public var useAdvancedSymbology: Boolean
        get() = coreArcGISFeatureTable.useAdvancedSymbology
        set(value) {
            // The value is written straight to the core table. Nothing is cached here, so the
            // getter always reads the core value back.
            coreArcGISFeatureTable.useAdvancedSymbology = value
        }

    /**
     * The user name of this table.
     */
    public val username: String
        get() = coreArcGISFeatureTable.username

    // cached after the first non-null conversion of the core default subtype code
    private var _defaultSubtypeCode: Any? = null

    /**
     * The default subtype code of this table, or null if there is none.
     */
    public val defaultSubtypeCode: Any?
        get() {
            // As with layerInfo, only a non-null code is cached. A table with no default subtype
            // code asks the core table again on every read.
            if (_defaultSubtypeCode == null) {
                _defaultSubtypeCode = coreArcGISFeatureTable.defaultSubtypeCode?.convertToPublic()
            }
            return _defaultSubtypeCode
        }

    /**
     * Same once-only pattern as _unknownJson. It is filled only through the
     * contingentValuesDefinition getter.
     */
    private lateinit var _contingentValuesDefinition: ContingentValuesDefinition

    /**
     * The contingent values definition of this table.
     */
    public val contingentValuesDefinition: ContingentValuesDefinition
        get() {
            // The cache is set only after a successful conversion. If a conversion fails, the next
            // read tries again.
            if (::_contingentValuesDefinition.isInitialized) {
                return _contingentValuesDefinition
            }
            // If the conversion gives null, `!!` throws NullPointerException to the caller and
            // nothing is cached.
            val definition = ContingentValuesDefinition.Factory.convertToPublic(
                coreArcGISFeatureTable.contingentValuesDefinition
            )!!
            // The field is assigned only after `!!` succeeds, so a failed conversion leaves the
            // cache uninitialized.
            _contingentValuesDefinition = definition
            return definition
        }

    /**
     * Gets the contingent values of [field] for [feature], or null if they can't be retrieved.
     */
    public fun getContingentValuesOrNull(feature: ArcGISFeature, field: String): ContingentValuesResult? {
        // Any Throwable is turned into null, including the NullPointerException from `!!` when the
        // conversion gives nothing. A null result therefore does not tell the caller why the
        // values could not be retrieved.
        return try {
            ContingentValuesResult.Factory.convertToPublic(
                coreArcGISFeatureTable.getContingentValues(feature.coreArcGISFeature, field)
            )!!
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Gets the features added to this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getAddedFeatures(): Result<FeatureQueryResult> {
        val result: Result<FeatureQueryResult> = runCatching {
            // The `!!` runs inside runCatching, so a null task wrapper becomes a failed Result and
            // is not thrown.
            val addedFeaturesResult = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.addedFeatures)!!
            addedFeaturesResult.await { FeatureQueryResult.Factory.convertToPublic(it.valueAsFeatureQueryResult)!! }
        }
        val error = result.exceptionOrNull()
        // runCatching also catches CancellationException. Rethrowing it lets the calling coroutine
        // be cancelled normally instead of seeing cancellation as an ordinary failure. Every
        // suspend method below repeats this step for the same reason.
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the number of features added to this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getAddedFeaturesCount(): Result<Long> {
        val result: Result<Long> = runCatching {
            val addedFeaturesCountResult =
                CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.addedFeaturesCount)!!
            // The core value is read as a signed 64-bit count to match the Long in the Result.
            addedFeaturesCountResult.await { it.valueAsInt64 }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the features deleted from this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getDeletedFeatures(): Result<FeatureQueryResult> {
        val result: Result<FeatureQueryResult> = runCatching {
            val deletedFeatures = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.deletedFeatures)!!
            deletedFeatures.await { FeatureQueryResult.Factory.convertToPublic(it.valueAsFeatureQueryResult)!! }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the number of features deleted from this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getDeletedFeaturesCount(): Result<Long> {
        val result: Result<Long> = runCatching {
            val deletedFeaturesCount =
                CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.deletedFeaturesCount)!!
            deletedFeaturesCount.await { it.valueAsInt64 }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * The feature templates of this table.
     */
    public val featureTemplates: List<FeatureTemplate>
        get() = coreArcGISFeatureTable.featureTemplates.convertToPublic()

    /**
     * Gets the local edits of this table.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getLocalEdits(): Result<LocalFeatureEditsResult> {
        val result: Result<LocalFeatureEditsResult> = runCatching {
            val localEdits = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.localEdits)!!
            localEdits.await { LocalFeatureEditsResult.Factory.convertToPublic(it.valueAsLocalFeatureEditsResult)!! }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the number of local edits of this table.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getLocalEditsCount(): Result<Long> {
        val result: Result<Long> = runCatching {
            val localEditsCount = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.localEditsCount)!!
            localEditsCount.await { it.valueAsInt64 }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * The tables related to this table.
     */
    public val relatedTables: List<ArcGISFeatureTable>
        get() = coreArcGISFeatureTable.relatedTables.convertToPublic()

    /**
     * Gets the features updated in this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getUpdatedFeatures(): Result<FeatureQueryResult> {
        val result: Result<FeatureQueryResult> = runCatching {
            val updatedFeaturesResult =
                CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.updatedFeatures)!!
            updatedFeaturesResult.await { FeatureQueryResult.Factory.convertToPublic(it.valueAsFeatureQueryResult)!! }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the number of features updated in this table locally.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     */
    public suspend fun getUpdatedFeaturesCount(): Result<Long> {
        val result: Result<Long> = runCatching {
            val updatedFeaturesCountResult =
                CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.updatedFeaturesCount)!!
            updatedFeaturesCountResult.await { it.valueAsInt64 }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Indicates whether this table has local edits.
     */
    public fun hasLocalEdits(): Boolean {
        // This is a synchronous call to the core table, unlike the suspend edit and count queries
        // above.
        return coreArcGISFeatureTable.hasLocalEdits()
    }

    /**
     * Creates a new feature of the given [featureSubtype], with an optional [geometry].
     *
     * @param featureSubtype The feature subtype to use when creating the new feature.
     * @param geometry an optional geometry for the new feature.
     */
    public fun createFeature(
        featureSubtype: FeatureSubtype,
        geometry: Geometry? = null
    ): ArcGISFeature {
        // A null geometry is passed to the core table as null, so the feature is created without
        // geometry.
        val coreGeometry = geometry?.coreGeometry
        val coreArcGISFeature = coreArcGISFeatureTable.createFeatureWithSubtypeAndGeometry(
            featureSubtype.coreFeatureSubtype,
            coreGeometry
        )
        // The `!!` throws NullPointerException if the core feature cannot be converted. None of
        // the createFeature overloads catches it.
        return ArcGISFeature.Factory.convertToPublic(coreArcGISFeature)!!
    }

    /**
     * Creates a new feature from the given [featureTemplate], with an optional [geometry].
     *
     * @param featureTemplate The feature template to use when creating the new feature.
     * @param geometry an optional geometry for the new feature.
     */
    public fun createFeature(
        featureTemplate: FeatureTemplate,
        geometry: Geometry? = null
    ): ArcGISFeature {
        val coreGeometry = geometry?.coreGeometry
        val coreArcGISFeature = coreArcGISFeatureTable.createFeatureWithTemplateAndGeometry(
            featureTemplate.coreFeatureTemplate,
            coreGeometry
        )
        return ArcGISFeature.Factory.convertToPublic(coreArcGISFeature)!!
    }

    /**
     * Creates a new feature of the given [featureType], with an optional [geometry].
     *
     * @param featureType The feature type to use when creating the new feature.
     * @param geometry an optional geometry for the new feature.
     */
    public fun createFeature(
        featureType: FeatureType,
        geometry: Geometry? = null
    ): ArcGISFeature {
        val coreGeometry = geometry?.coreGeometry
        val coreArcGISFeature = coreArcGISFeatureTable.createFeatureWithTypeAndGeometry(
            featureType.coreFeatureType,
            coreGeometry
        )
        return ArcGISFeature.Factory.convertToPublic(coreArcGISFeature)!!
    }

    /**
     * Gets the [FeatureType] with the given [name].
     *
     * Returns null if it can't be retrieved.
     * Throws [IllegalStateException] if the table is not loaded.
     */
    public fun getFeatureType(name: String): FeatureType? {
        // check if the table is loaded
        check(loadStatus.value == LoadStatus.Loaded)
        // The load check above is outside the try, so an unloaded table throws
        // IllegalStateException. Only a failed lookup or conversion on a loaded table becomes
        // null.
        return try {
            FeatureType.Factory.convertToPublic(coreArcGISFeatureTable.getFeatureType(name))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Gets the [FeatureTemplate] with the given [name].
     *
     * Returns null if it can't be retrieved.
     * Throws [IllegalStateException] if the table is not loaded.
     */
    public fun getFeatureTemplate(name: String): FeatureTemplate? {
        // check if the table is loaded
        check(loadStatus.value == LoadStatus.Loaded)
        // As in getFeatureType, only failures after the load check are mapped to null. An unloaded
        // table still throws.
        return try {
            FeatureTemplate.Factory.convertToPublic(coreArcGISFeatureTable.getFeatureTemplate(name))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Queries the features related to the source [feature].
     *
     * If the [queryParameters] parameter isn't provided, only the default
     * parameters are used in the query.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     *
     * @param feature a source feature used to query
     * @param queryParameters additional parameters to filter the query
     */
    public suspend fun queryRelatedFeatures(
        feature: ArcGISFeature,
        queryParameters: RelatedQueryParameters? = null
    ): Result<List<RelatedFeatureQueryResult>> {
        val result: Result<List<RelatedFeatureQueryResult>> = runCatching {
            // A null queryParameters selects the core overload without parameters, so the core's
            // defaults apply. No default RelatedQueryParameters object is built here.
            val relatedFeatureQueryResultsAsync =
                if (queryParameters != null) {
                    // convert the query parameters to core object
                    val coreQueryParams = queryParameters.coreRelatedQueryParameters
                    // get the features from the core objects using the source feature and query parameters
                    CoreTaskWrapper.Factory.convertToPublic(
                        coreArcGISFeatureTable.queryRelatedFeaturesWithParameters(
                            feature.coreArcGISFeature,
                            coreQueryParams,
                        )
                    )!!
                } else {
                    CoreTaskWrapper.Factory.convertToPublic(
                        coreArcGISFeatureTable.queryRelatedFeatures(
                            feature.coreArcGISFeature,
                        )
                    )!!
                }
            // process the result
            relatedFeatureQueryResultsAsync.await { coreElement ->
                coreElement.valueAsArray.convertToPublic()
            }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Queries the number of features related to the source [feature].
     *
     * If the [queryParameters] parameter isn't provided, only the default
     * parameters are used in the query.
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     *
     * @param feature a source feature used to query
     * @param queryParameters additional parameters to filter the query
     */
    public suspend fun queryRelatedFeatureCount(
        feature: ArcGISFeature,
        queryParameters: RelatedQueryParameters? = null
    ): Result<Long> {
        val result: Result<Long> = runCatching {
            // The branches mirror queryRelatedFeatures. Without parameters, the core count
            // overload with defaults is used.
            val queryCountsAsync =
                if (queryParameters != null) {
                    // convert the query parameters to core object
                    val coreQueryParams = queryParameters.coreRelatedQueryParameters
                    // get the features count from the core objects using source feature
                    CoreTaskWrapper.Factory.convertToPublic(
                        coreArcGISFeatureTable.queryRelatedFeatureCountWithParameters(
                            feature.coreArcGISFeature,
                            coreQueryParams
                        )
                    )!!
                } else {
                    CoreTaskWrapper.Factory.convertToPublic(
                        coreArcGISFeatureTable.queryRelatedFeatureCount(feature.coreArcGISFeature)
                    )!!
                }
            // process the result
            queryCountsAsync.await { it.valueAsUInt64 }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }

    /**
     * Gets the tables related through [relationshipInfo]. Returns an empty list on failure.
     *
     * @param relationshipInfo the [RelationshipInfo] of the related table to be retrieved
     */
    public fun tryGetRelatedTables(relationshipInfo: RelationshipInfo): List<ArcGISFeatureTable> {
        // Any Throwable gives an empty list, so a caller cannot tell a failed lookup from a
        // relationship with no related tables.
        return try {
            coreArcGISFeatureTable.getRelatedTablesWithRelationshipInfo(
                relationshipInfo.coreRelationshipInfo
            ).convertToPublic()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Validates the contingency constraints of [feature].
     *
     * @param feature The feature to validate
     * @return List of contingency constraint violations.
     */
    public fun validateContingencyConstraints(feature: ArcGISFeature): List<ContingencyConstraintViolation> {
        // Unlike the try/OrNull methods, this call catches nothing. A failure in the core call or
        // the conversion reaches the caller as an exception.
        return coreArcGISFeatureTable.validateContingencyConstraints(feature.coreArcGISFeature)
            .convertToPublic()
    }

    /**
     * Validates the relationship constraints of [feature].
     * A [CancellationException] is rethrown; other failures are returned in the [Result].
     *
     * @param feature The feature to validate
     * @return RelationshipConstraintViolation object
     */
    public suspend fun validateRelationshipConstraints(feature: ArcGISFeature): Result<RelationshipConstraintViolation> {
        val result: Result<RelationshipConstraintViolation> = runCatching {
            val asyncValidationTask = CoreTaskWrapper.Factory.convertToPublic(
                coreArcGISFeatureTable.validateRelationshipConstraintsAsync(
                    feature.coreArcGISFeature
                )
            )!!
            // A null conversion of the core violation fails the Result through `!!` and is not
            // thrown.
            asyncValidationTask.await { coreElement ->
                RelationshipConstraintViolation.Factory.convertToPublic(
                    coreElement.valueAsRelationshipConstraintViolation
                )!!
            }
        }
        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return result
    }
}
