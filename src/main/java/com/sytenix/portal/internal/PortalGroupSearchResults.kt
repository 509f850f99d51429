/*
 * Holds a deserialized group search response and converts it into a query result set of groups
 * bound to the given portal. When a field is absent, total defaults to zero, nextStart to one and
 * results to an empty list.
 */
package com.sytenix.portal.internal

import com.sytenix.portal.Portal
import com.sytenix.portal.PortalGroup
import com.sytenix.portal.PortalGroupLoadableData
import com.sytenix.portal.PortalQueryParameters
import com.sytenix.portal.PortalQueryResultSet
import com.sytenix.portal.toPortalGroup
import kotlinx.serialization.Serializable

/**
 * Contains the results of a [PortalQueryParameters] search query on
 * [groups][com.sytenix.portal.PortalGroup].
 */
@Serializable
internal data class PortalGroupSearchResults(
    val total: Int = 0,
    val nextStart: Int = 1,
    val results: List<PortalGroupLoadableData> = emptyList()
) {
    /**
     * Converts [PortalGroupSearchResults] to [PortalQueryResultSet].
     */
    fun toPortalQueryResultSet(
        queryParameters: PortalQueryParameters,
        portal: Portal
    ): PortalQueryResultSet<PortalGroup> {
        // Constructs the result set of groups.
        val groups: List<PortalGroup> = results.map { it.toPortalGroup(portal) }

        // The follow-up query parameters are derived from the original ones using the response's
        // nextStart, while total passes through unchanged as totalResults.
        return PortalQueryResultSet(
            queryParameters = queryParameters,
            nextQueryParameters = queryParameters.nextRequestParameters(nextStart),
            totalResults = total,
            results = groups
        )
    }
}
