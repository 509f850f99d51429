package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.httpcore.RequestParameter

/**
 * Parameters for executing a search on group content within a portal.
 *
 * The search criteria are held in the [query] property, which is assigned by the companion
 * factory methods [item], [items] and [query]. You can further define the search criteria
 * using the [categories], [boundingBox] properties.
 *
 * You can page through the results of the search by setting the starting point for each query using
 * the [startIndex] property and the maximum number of items that should be returned per search using
 * the [limit] property.
 */
public class PortalGroupContentSearchParameters private constructor() {
  
  public var boundingBox: Envelope? = null
  
  public val categories: MutableList<String> by lazy { mutableListOf() }
  
  /**
   * This is a public backing field, and writing it directly skips the cap that limit applies.
   */
  public var _limit: Int = 10

  /**
   * The maximum number of items to search for. Values above 100 are capped at 100. The default is 10.
   */
  public var limit: Int
    get() = _limit
    set(value) {
      // Only the upper bound is enforced: 150 becomes 100, but 0 or -5 are stored as given.
      _limit = if (value > 100) 100 else value
    }
  
  /**
   * The query text specifying the search criteria. This property is assigned by the companion
   * factory methods.
   */
  public var query: String = ""
    /**
     * Only the factory methods and nextRequestParameters assign the query.
     */
    private set

  public var searchPublic: Boolean = true
  
  public var sortField: String = ""
  
  public var sortOrder: PortalQuerySortOrder = PortalQuerySortOrder.Ascending
  
  /**
   * The position of the first result desired.
   */
  public var startIndex: Int = 1

  /**
   * Each call copies these settings into a new PortalQueryParameters and builds the request from
   * that.
   */
  internal fun getRequestParameters(organizationId: String = ""): List<RequestParameter> =
    PortalQueryParameters(query).also { params ->
      params.limit = limit
      params.startIndex = startIndex
      params.boundingBox = boundingBox
      params.categories.addAll(categories)
      params.sortField = sortField
      params.sortOrder = sortOrder
      params.searchPublic = searchPublic
    }.getRequestParameters(organizationId = organizationId)

  /**
   * A negative nextStart returns null; otherwise every setting is copied and only startIndex
   * changes.
   */
  internal fun nextRequestParameters(nextStart: Int): PortalGroupContentSearchParameters? =
    if (nextStart < 0) null else PortalGroupContentSearchParameters().also { params ->
      params.query = query
      params.limit = limit
      params.sortField = sortField
      params.sortOrder = sortOrder
      params.startIndex = nextStart
      params.searchPublic = searchPublic
      // The same Envelope reference is shared with the new instance.
      params.boundingBox = boundingBox
      // The categories go into the new instance's own list, so later edits to one list don't
      // change the other.
      params.categories.addAll(categories)
    }
  
  public companion object {
    
    /**
     * Creates an instance of PortalGroupContentSearchParameters to filter by a particular item identifier.
     */
    public fun item(itemId: String): PortalGroupContentSearchParameters =
      PortalGroupContentSearchParameters().also { params ->
        params.query = PortalQueryParameters.item(itemId).query
      }
    
    /**
     * Creates an instance of PortalGroupContentSearchParameters to filter by the given portal item types,
     * owner name and query string.
     */
    public fun items(
      types: Iterable<PortalItemType> = emptyList(),
      owner: String = "",
      searchQuery: String = ""
    ): PortalGroupContentSearchParameters =
      PortalGroupContentSearchParameters().also { params ->
        params.query = PortalQueryParameters.items(types, owner, searchQuery = searchQuery).query
      }
    
    /**
     * Creates an instance of PortalGroupContentSearchParameters to filter by the given query string.
     */
    public fun query(query: String): PortalGroupContentSearchParameters =
      PortalGroupContentSearchParameters().also { it.query = query }
  }
}
