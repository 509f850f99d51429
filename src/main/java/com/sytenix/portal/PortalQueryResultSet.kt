package com.sytenix.portal

/**
 * A page of [results] (results retrieved by a portal query) including the
 * [queryParameters] used to obtain the results and
 * [totalResults], the total number of applicable results for the query.
 */
public data class PortalQueryResultSet<T>(
    val queryParameters: PortalQueryParameters,
    val nextQueryParameters: PortalQueryParameters? = null,
    val totalResults: Int = 0,
    val results: List<T> = emptyList()
)
