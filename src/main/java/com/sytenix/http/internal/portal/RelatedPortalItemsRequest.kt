/*
 * Builds a portal request for an item's related items: the item id goes into the route, and the
 * comma-joined relationship encodings and the direction encoding are added as parameters.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter
import com.sytenix.portal.PortalItemRelationship
import com.sytenix.portal.PortalItemRelationshipDirection

internal class RelatedPortalItemsRequest(
    baseUrl: String,
    itemId: String,
    private val relationships: Iterable<PortalItemRelationship>,
    private val direction: PortalItemRelationshipDirection
) : PortalRequest(baseUrl) {
    override val route = "content/items/$itemId/relatedItems"

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // Two or more relationships use the plural key; one or none use the singular.
        val relationshipsKey =
            if (relationships.count() > 1) "relationshipTypes" else "relationshipType"
        add(RequestParameter(relationshipsKey, relationships.joinToString(",") { it.encoding }))
        add(RequestParameter("direction", direction.encoding))
    }
}
