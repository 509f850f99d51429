/*
 * Public feature table backed by a core geodatabase feature table. Wrappers can be registered with
 * a caching factory. The owning geodatabase is converted lazily and kept. Edit checks are passed
 * to the core table.
 */
package com.sytenix.data

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.jni.CoreGeodatabaseFeatureTable
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.time.Instant

public class GeodatabaseFeatureTable internal constructor(
    internal val coreGeodatabaseFeatureTable: CoreGeodatabaseFeatureTable,
    addToCache: Boolean
) : ArcGISFeatureTable(coreGeodatabaseFeatureTable) {

    /**
     * Registers this wrapper with Factory under its core table when the creator asks for caching.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGeodatabaseFeatureTable, this)
        }
    }

    /**
     * Builds a new core table from an existing table and relationship info, and always caches the
     * resulting wrapper.
     */
    public constructor(
        table: GeodatabaseFeatureTable,
        relationshipInfo: RelationshipInfo
    ) : this(
        CoreGeodatabaseFeatureTable(table.coreGeodatabaseFeatureTable, relationshipInfo.coreRelationshipInfo),
        true
    )

    /**
     * Converted on first read and stored in _geodatabase; the !! throws on a null conversion.
     */
    public val geodatabase: Geodatabase
        get() = _geodatabase
            ?: Geodatabase.Factory.convertToPublic(coreGeodatabaseFeatureTable.geodatabase)!!.also { _geodatabase = it }
    private var _geodatabase: Geodatabase? = null

    /**
     * The Instant is converted to the core date-time before the check.
     */
    public fun hasLocalEditsSince(date: Instant): Boolean =
        coreGeodatabaseFeatureTable.hasLocalEditsSince(date.coreDateTime)

    internal object Factory : WrapperCachingFactory<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable>(
        { core, addToCache -> GeodatabaseFeatureTable(core, addToCache) }
    )
}
