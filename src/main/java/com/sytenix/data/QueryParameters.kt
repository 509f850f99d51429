package com.sytenix.data

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.TimeExtent

/**
 * An object detailing the input parameters for querying a database or service.
 */
public class QueryParameters(internal val coreQueryParameters: CoreQueryParameters) {

    /**
     * Constructs a QueryParameters instance.
     */
    public constructor() : this(CoreQueryParameters())

    /**
     * Each cache holds the public wrapper made on first read, so later reads return the same
     * object. Setters write the cache and the core object together so the two never disagree.
     */
    private var _objectIds: MutableListImpl<Long>? = null
    private var _orderByFields: MutableListImpl<OrderBy>? = null
    private var _outFields: MutableListImpl<String>? = null
    private var _timeExtent: TimeExtent? = null
    private var _urlParameters: MutableDictionaryImpl<String, String>? = null
    private var _geometry: Geometry? = null
    private var _outSpatialReference: SpatialReference? = null

    /**
     * The geometry used as a spatial filter for the query.
     */
    public var geometry: Geometry?
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreQueryParameters.getGeometry()).also {
            // A null from the conversion leaves the cache empty, so the next read asks the core
            // object again.
            _geometry = it
        }
        set(value) {
            // Cache first, then core: a getter call right after this returns the caller's own
            // instance, not a fresh wrapper.
            _geometry = value
            coreQueryParameters.setGeometry(value?.coreGeometry)
        }

    /**
     * A hint that can be used to adjust results of the queries performed with this object.
     */
    public var maxAllowableOffset: Double
        get() = coreQueryParameters.getMaxAllowableOffset()
        set(value) = coreQueryParameters.setMaxAllowableOffset(value)

    /**
     * Gets or sets the limit on the number of records to return.
     */
    public var maxFeatures: Int
        get() = coreQueryParameters.getMaxFeatures()
        set(value) = coreQueryParameters.setMaxFeatures(value)

    /**
     * Gets the IDs of the features for which you want to query.
     */
    public val objectIds: List<Long> get() = _objectIds ?: coreQueryParameters.getObjectIds().convertToPublic<Long>().also {
        // There is no setter; the wrapper is built once from the core list and reused on every
        // read.
        _objectIds = it
    }

    /**
     * Gets the ordering of the fields of the returned dataset (result rows).
     */
    public val orderByFields: List<OrderBy> get() = _orderByFields ?: coreQueryParameters.getOrderByFields().convertToPublic<OrderBy>().also {
        _orderByFields = it
    }

    /**
     * Gets the output fields of the returned dataset (result rows).
     */
    internal val outFields: List<String> get() = _outFields ?: coreQueryParameters.getOutFields().convertToPublic<String>().also {
        // Internal only, but cached the same way as the public lists.
        _outFields = it
    }

    /**
     * Gets or sets the output [SpatialReference].
     */
    public var outSpatialReference: SpatialReference?
        get() = _outSpatialReference ?: SpatialReference.Factory.convertToPublic(coreQueryParameters.getOutSpatialReference()).also {
            _outSpatialReference = it
        }
        set(value) {
            _outSpatialReference = value
            // A null here is passed on to the core object as a null reference, not skipped.
            coreQueryParameters.setOutSpatialReference(value?.coreSpatialReference)
        }

    /**
     * Gets or sets the number of features to be skipped in the result.
     */
    public var resultOffset: Int
        get() = coreQueryParameters.getResultOffset()
        set(value) = coreQueryParameters.setResultOffset(value)

    /**
     * Whether to include [Geometry] objects in the result.
     */
    public var returnGeometry: Boolean
        get() = coreQueryParameters.getReturnGeometry()
        set(value) = coreQueryParameters.setReturnGeometry(value)


    /**
     * The [SpatialRelationship] used with [geometry] to filter features.
     */
    public var spatialRelationship: SpatialRelationship
        get() = SpatialRelationship.Factory.convertToPublic(coreQueryParameters.getSpatialRelationship())
        set(value) = coreQueryParameters.setSpatialRelationship(value.coreSpatialRelationship)

    /**
     * Gets or sets the time extent.
     */
    public var timeExtent: TimeExtent?
        get() = _timeExtent ?: TimeExtent.Factory.convertToPublic(coreQueryParameters.getTimeExtent()).also {
            // Unlike the plain number and flag properties, which read the core object on every
            // call, this value is cached.
            _timeExtent = it
        }
        set(value) {
            _timeExtent = value
            coreQueryParameters.setTimeExtent(value?.coreTimeExtent)
        }

    /**
     * Cached on first read; there is no setter, so changes made on the core side after that read
     * are not picked up.
     */
    internal val urlParameters: Map<String, String>
        get() = _urlParameters ?: coreQueryParameters.getURLParameters().convertToPublic<String, String>().also {
            _urlParameters = it
        }

    /**
     * A SQL `where` clause.
     */
    public var whereClause: String
        get() = coreQueryParameters.getWhereClause()
        set(value) = coreQueryParameters.setWhereClause(value)

    /**
     * Wraps an existing core object through the primary constructor. All caches start empty, so
     * each first read pulls from that core object.
     */
    public object Factory : WrappingFactory<CoreQueryParameters, QueryParameters>(
        creator = ::QueryParameters
    )
}
