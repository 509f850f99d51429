package com.sytenix.portal

import com.sytenix.mapping.PortalItem

/**
 * One page of the items found by searching the content of a [PortalGroup].
 *
 * @property queryParameters the parameters of this search.
 * @property nextQueryParameters the parameters for the next page, or null when this is the last.
 * @property totalResults the number of items the whole search found.
 * @property results the items of this page.
 */
public data class PortalGroupContentSearchResultSet(
    val queryParameters: PortalGroupContentSearchParameters,
    val nextQueryParameters: PortalGroupContentSearchParameters?,
    val totalResults: Int,
    val results: List<PortalItem>
)
