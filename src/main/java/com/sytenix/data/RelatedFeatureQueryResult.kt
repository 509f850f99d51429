/*
 * Wraps a core related-feature query result as a public object. Iteration and the other
 * feature-set behaviour are delegated to a FeatureSetImpl built from the same core object. The
 * feature, related table and relationship info are each converted to public wrappers on first read
 * and then cached, while the transfer-limit flag is read from the core object every time.
 */
package com.sytenix.data

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.jni.CoreRelatedFeatureQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A query result of related entities.
 */
public class RelatedFeatureQueryResult(
    internal val coreRelatedFeatureQueryResult: CoreRelatedFeatureQueryResult,
) : FeatureSet by FeatureSetImpl(coreRelatedFeatureQueryResult) {

    /**
     * Each field stays null until its getter first converts the core value, then holds that
     * wrapper for reuse.
     */
    private var _feature: ArcGISFeature? = null
    private var _relatedTable: ArcGISFeatureTable? = null
    private var _relationshipInfo: RelationshipInfo? = null

    /**
     * Feature that is the source of the relation.
     */
    public val feature: ArcGISFeature
        get() {
            // The !! throws if the conversion yields null, and later reads return the cached
            // wrapper without asking the core object again.
            return _feature ?: ArcGISFeature.Factory.convertToPublic(coreRelatedFeatureQueryResult.getFeature())!!.also {
                _feature = it
            }
        }

    /**
     * Feature table that holds all related entities.
     */
    public val relatedTable: ArcGISFeatureTable
        get() {
            return _relatedTable ?: ArcGISFeatureTable.Factory.convertToPublic(coreRelatedFeatureQueryResult.getRelatedTable())!!.also {
                _relatedTable = it
            }
        }

    /**
     * Relationship information.
     */
    public val relationshipInfo: RelationshipInfo
        get() {
            return _relationshipInfo ?: RelationshipInfo.Factory.convertToPublic(coreRelatedFeatureQueryResult.getRelationshipInfo())!!.also {
                _relationshipInfo = it
            }
        }

    /**
     * Whether the transfer limit was exceeded for this result.
     */
    public val isTransferLimitExceeded: Boolean
        get() = coreRelatedFeatureQueryResult.getIsTransferLimitExceeded()

    /**
     * Builds wrappers from core objects through the primary constructor.
     */
    public object Factory : WrappingFactory<CoreRelatedFeatureQueryResult, RelatedFeatureQueryResult>(
        creator = ::RelatedFeatureQueryResult
    )

}
