package com.sytenix.data

import com.sytenix.geometry.Geometry
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreStatisticsQueryParameters
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.TimeExtent

/**
 * Parameters for running statistics queries.
 *
 * @see StatisticsQueryResult
 * @see StatisticRecord
 */
public class StatisticsQueryParameters internal constructor(
    internal val coreStatisticsQueryParameters: CoreStatisticsQueryParameters
) {
    /**
     * The definitions go to the core object as a vector of STATISTICDEFINITION elements;
     * statisticDefinitions later reads them back from the core object.
     */
    public constructor(
        statisticDefinitions: Iterable<StatisticDefinition>
    ) : this(CoreStatisticsQueryParameters(
        statisticDefinitions.createCoreVector(CoreElementType.STATISTICDEFINITION)))

    /**
     * Holds the wrapper last set or read, so the getter returns that instance instead of
     * converting the core geometry on every call.
     */
    private var _geometry: Geometry? = null
    /**
     * The geometry used to filter features for the query.
     */
    public var geometry: Geometry?
        get() = _geometry ?:
        Geometry.Factory.convertToPublic(this.coreStatisticsQueryParameters.geometry).also {
            this._geometry = it
        }
        set(value) {
            // The cache and the core value are updated together; setting null clears both, and the
            // next read converts the core value again.
            this._geometry = value
            this.coreStatisticsQueryParameters.geometry = value?.coreGeometry
        }
    /**
     * No setter: the list comes from the core object, is converted on first read and cached for
     * later reads.
     */
    private var _groupByFieldNames: MutableListImpl<String>? = null
    /**
     * List of layer fields to group the statistics query results by.
     */
    public val groupByFieldNames: List<String>
        get() = _groupByFieldNames ?: coreStatisticsQueryParameters.groupByFieldNames.convertToPublic<String>().also{
            this._groupByFieldNames = it
        }

    /**
     * Same pattern as groupByFieldNames: the core list is converted once and then reused.
     */
    private var _orderByFields: MutableListImpl<OrderBy>? = null
    /**
     * List of ordering options for the returned statistics query result.
     */
    public val orderByFields: List<OrderBy>
        get() = _orderByFields ?: coreStatisticsQueryParameters.orderByFields.convertToPublic<OrderBy>().also {
            this._orderByFields = it
        }

    /**
     * The spatial relationship to be applied on the input geometry while performing the query.
     */
    public var spatialRelationship: SpatialRelationship
        get() = SpatialRelationship.Factory.convertToPublic(coreStatisticsQueryParameters.spatialRelationship)
        set(value) { coreStatisticsQueryParameters.spatialRelationship = value.coreSpatialRelationship }

    /**
     * Reads the definitions held by the core object, including those passed to the constructor,
     * and caches the converted list.
     */
    private var _statisticDefinitions: MutableListImpl<StatisticDefinition>? = null
    /**
     * List of statistics to be calculated.
     */
    public val statisticDefinitions: List<StatisticDefinition>
        get() = _statisticDefinitions ?: coreStatisticsQueryParameters.statisticDefinitions.convertToPublic<StatisticDefinition>().also {
            this._statisticDefinitions = it
        }
    /**
     * Same caching as geometry: it holds the last set or read value, and setting null clears both
     * this and the core value.
     */
    private var _timeExtent: TimeExtent? = null
    /**
     * The time extent to filter features for the query.
     */
    public var timeExtent: TimeExtent?
        get() = _timeExtent ?: TimeExtent.Factory.convertToPublic(
            coreStatisticsQueryParameters.timeExtent).also {
            _timeExtent = it
        }
        set(value) {
            _timeExtent = value
            coreStatisticsQueryParameters.timeExtent = value?.coreTimeExtent
        }
    /**
     * The `WHERE` clause for the query.
     */
    public var whereClause: String
        get() = coreStatisticsQueryParameters.whereClause
        set(value) { coreStatisticsQueryParameters.whereClause = value }

    /**
     * Wraps an existing core parameters object.
     */
    internal object Factory : WrappingFactory<CoreStatisticsQueryParameters, StatisticsQueryParameters>(
        ::StatisticsQueryParameters)
}

internal val StatisticsQueryParameters.coreElementForStatisticsQueryParameters: CoreElement
    get() = CoreElement.fromStatisticsQueryParameters(coreStatisticsQueryParameters)
