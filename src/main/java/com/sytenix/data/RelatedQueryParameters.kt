package com.sytenix.data

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRelatedQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Parameters for a query of related records.
 */
public class RelatedQueryParameters {

    /**
     * Every property except orderByFields and relationshipInfo reads and writes this core object
     * directly, with no local copy.
     */
    internal val coreRelatedQueryParameters: CoreRelatedQueryParameters

    /**
     * The maximum number of related records to retrieve.
     */
    public var maxFeatures: Int
        get() = coreRelatedQueryParameters.maxFeatures
        set(value) {
            coreRelatedQueryParameters.maxFeatures = value
        }

    /**
     * Built on the first read of orderByFields and returned on every later read, so callers share
     * one list instance.
     */
    private var _orderByFields: MutableListImpl<OrderBy>? = null

    /**
     * The order by fields for the query.
     */
    public val orderByFields: List<OrderBy>
        get() = _orderByFields ?: coreRelatedQueryParameters.orderByFields.convertToPublic<OrderBy>().also {
            _orderByFields = it
        }

    /**
     * The result offset of the query.
     */
    public var resultOffset: Int
        get() = coreRelatedQueryParameters.resultOffset
        set(value) {
            coreRelatedQueryParameters.resultOffset = value
        }

    /**
     * When `true`, the returned records will include geometry.
     */
    public var returnGeometry: Boolean
        get() = coreRelatedQueryParameters.returnGeometry
        set(value) {
            coreRelatedQueryParameters.returnGeometry = value
        }

    /**
     * The SQL `WHERE` clause used to further qualify the query.
     */
    public var whereClause: String
        get() = coreRelatedQueryParameters.whereClause
        set(value) {
            coreRelatedQueryParameters.whereClause = value
        }

    /**
     * Cached public wrapper. The public constructor and the setter fill it, so a relationship
     * passed in is the same object that later comes back.
     */
    private var _relationshipInfo: RelationshipInfo? = null

    /**
     * The relationship to use for the query.
     */
    public var relationshipInfo: RelationshipInfo
        get() = _relationshipInfo
            ?: RelationshipInfo.Factory.convertToPublic(coreRelatedQueryParameters.relationshipInfo)!!.also {
                _relationshipInfo = it
            }
        set(value) {
            // Both the cache and the core object must change together, or the getter would keep
            // returning the old relationship.
            _relationshipInfo = value
            coreRelatedQueryParameters.relationshipInfo = value.coreRelationshipInfo
        }

    public constructor(relationshipInfo: RelationshipInfo) {
        this.coreRelatedQueryParameters = CoreRelatedQueryParameters(relationshipInfo.coreRelationshipInfo)
        _relationshipInfo = relationshipInfo
    }

    /**
     * Here the cache starts empty. The wrapper is built on the first read of relationshipInfo, and
     * that read throws if the core relationship converts to null.
     */
    internal constructor(coreRelatedQueryParameters: CoreRelatedQueryParameters) {
        this.coreRelatedQueryParameters = coreRelatedQueryParameters
    }

    internal object Factory : WrappingFactory<CoreRelatedQueryParameters, RelatedQueryParameters>(::RelatedQueryParameters)
}
