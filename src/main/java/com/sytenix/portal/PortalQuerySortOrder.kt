package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * Controls the ordering of results returned by queries against a Portal.
 */
@Serializable(with = PortalQuerySortOrderSerializer::class)
public sealed class PortalQuerySortOrder(override val encoding: String) : StringEncodable {

    /**
     * These encodings are the exact values sent as the sortOrder request parameter.
     */
    public object Ascending : PortalQuerySortOrder("asc")

    public object Descending: PortalQuerySortOrder("desc")

    /**
     * The decoder map is rebuilt by reflection on every access. It maps "asc" and "desc" to their
     * objects.
     */
    public companion object: SealedClassStringDecoder<PortalQuerySortOrder>() {

        // Maps each sort order object's encoding to the object itself
        override val decoder: Map<String, PortalQuerySortOrder>
            get() = PortalQuerySortOrder::class.sealedSubclasses
                .mapNotNull { subclass -> subclass.objectInstance?.let { order -> order.encoding to order } }
                .toMap()
    }
}
