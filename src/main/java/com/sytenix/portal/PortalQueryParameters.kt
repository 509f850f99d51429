package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.RequestParameter
import java.util.Locale

/**
 * The parameters for querying a portal.
 *
 * The query string is built from the various parameters provided, combined using the `AND` boolean.
 * All query parameters are optional.
 *
 * @property boundingBox The bounding box in which to search for locations associated with a portal item
 * @property limit The maximum number of records that can be sent back in the response
 */
public class PortalQueryParameters(query: String = "", boundingBox: Envelope? = null, limit: Int = 10) {

    /**
     * Additional categories to search on in the form of `"/Categories/{category}"`.
     */
    public val categories: MutableList<String> by lazy { mutableListOf() }

    /**
     * The bounding box in which to search for locations associated with a portal item
     */
    public var boundingBox: Envelope? = boundingBox

    /**
     * The maximum number of records that can be sent back in the response
     */
    public var limit: Int = limit

    /**
     * The search query to send to the portal, the base of the query parameters
     */
    public var query: String = query
        /**
         * Only this class changes the query after construction: the factories and the add helpers
         * append clauses to it.
         */
        private set

    /**
     * Specifies whether to limit search results to include only public content.
     * The default value is true.
     */
    public var searchPublic: Boolean = true

    /**
     * The name of the query parameter on which to sort results.
     */
    public var sortField: String = ""

    /**
     * Controls whether sort direction will be ascending or descending.
     * The default value is [PortalQuerySortOrder.Ascending].
     */
    public var sortOrder: PortalQuerySortOrder = PortalQuerySortOrder.Ascending

    /**
     * The starting index for pagination
     * The default value is 1
     */
    public var startIndex: Int = 1

    /**
     * Sets the query based on [types], [owner], [groupId] and [searchQuery].
     *
     * @param types The portal item types to search for
     * @param owner The name of the Portal user
     * @param groupId The portal group ID to search in
     * @param searchQuery Optional string to append to the query parameter
     */
    private fun setQueryForItemsOfTypes(
        types: Iterable<PortalItemType>,
        owner: String,
        groupId: String,
        searchQuery: String
    ) {
        if (types.any()) {
            // One type uses its bare clause; several are wrapped as "((...) OR (...))". A single
            // Unknown type yields "", which leaves the query empty, so the next clause is added
            // without a leading " AND ".
            query = if (types.count() == 1) {
                getPortalItemTypeString(types.first())
            } else {
                getPortalItemTypesString(types)
            }
        }
        // Order gives e.g. `+type:"T" AND owner:"u1" AND group:"g1" AND (text)`. Each helper skips
        // empty input and leaves out " AND " while the query is still empty.
        addGroupOwner(owner)
        addGroupId(groupId)
        addSearchString(searchQuery)
    }

    /**
     * Sets the query based on [owner] and [title].
     *
     * @param owner The name of the portal user
     * @param title The word to look for in the titles
     */
    private fun setQueryForGroups(
        owner: String,
        title: String
    ) {
        addGroupOwner(owner)
        addTitle(title)
    }

    /**
     * Sets the query based on [itemId].
     *
     * @param itemId The portal item ID to search
     */
    private fun setQueryForItemsWithId(
        itemId: String
    ) {
        // An empty ID leaves the query empty, so the request falls back to the match-all time
        // range.
        if (itemId.isNotEmpty()) {
            query = "id:\"$itemId\""
        }
    }

    /**
     * Adds [owner] to the [query] string.
     */
    private fun addGroupOwner(owner: String) {
        if (owner.isEmpty()) return
        // Owner values are quoted, so spaces stay inside one term.
        query += if (query.isEmpty()) "owner:\"$owner\"" else " AND owner:\"$owner\""
    }

    /**
     * Adds a [groupId] string to the [query] string.
     *
     * @param groupId The name of the portal group ID
     */
    internal fun addGroupId(groupId: String) {
        if (groupId.isEmpty()) return
        query += if (query.isEmpty()) "group:\"$groupId\"" else " AND group:\"$groupId\""
    }

    /**
     * Adds [searchString] to the query string.
     *
     * @param searchString Optional string to append to the query parameter
     */
    private fun addSearchString(searchString: String) {
        if (searchString.isEmpty()) return
        // A search string joined to earlier clauses is wrapped in parentheses so any OR inside it
        // stays grouped under the AND. When it is the only clause it is added unwrapped.
        query += if (query.isEmpty()) searchString else " AND ($searchString)"
    }

    /**
     * Adds [title] to the query string.
     *
     * @param title The word to look for in the titles
     */
    private fun addTitle(title: String) {
        if (title.isEmpty()) return
        query += if (query.isEmpty()) "title:\"$title\"" else " AND title:\"$title\""
    }

    /**
     * Gets the list of request parameters built from these query parameters.
     *
     * @param findItems True to find items, false to find groups
     */
    internal fun getRequestParameters(findItems: Boolean = true, organizationId: String = ""): List<RequestParameter> {
        val parameters = mutableListOf<RequestParameter>()

        // An empty query is replaced by a range on upload time (items) or creation time (groups),
        // from ten zeros up to now, zero-padded, so the request still matches everything, e.g.
        // "uploaded: [0000000000 TO 0000001700000000000]". This local shadows the property, which
        // stays empty.
        val query = if (query.isEmpty()) {
            val largestNumber = 0.toString().repeat(10)
            val currentEpochTime = System.currentTimeMillis()
            "${if (findItems) "uploaded:" else "created:"} [$largestNumber TO 000000$currentEpochTime]"
        } else query
        // Add the query parameter, optionally appended with the organization ID
        parameters.add(
            if (organizationId.isNotEmpty())
                RequestParameter("q", "$query AND orgid:$organizationId")
            else
                RequestParameter("q", query)
        )

        // Add the categories
        for (category in categories) {
            // Each category becomes its own repeated "categories" parameter.
            parameters.add(RequestParameter("categories", category))
        }

        // Add the sort order.
        parameters.add(RequestParameter("sortOrder", sortOrder.encoding))

        // Add the limit
        parameters.add(RequestParameter("num", limit.toString()))

        // Add the starting index
        parameters.add(RequestParameter("start", startIndex.toString()))

        // Add the bounding box if it exists
        if (boundingBox != null) {
            parameters.add(RequestParameter("bbox", getBboxString()))
        }

        // Add the sort field
        if (sortField.isNotEmpty()) {
            parameters.add(RequestParameter("sortField", sortField))
        }

        return parameters
    }

    /**
     * Creates a [PortalQueryParameters] object to be used for the next request from *this* request parameters.
     * The only alteration to the parameters is the new start index, passed through the [nextStart] parameter.
     */
    internal fun nextRequestParameters(nextStart: Int): PortalQueryParameters? {
        // A negative start index means there are no more results
        if (nextStart < 0) return null

        // A fresh instance with everything copied except startIndex. Categories are added one by
        // one, so the next page's list is separate from this one's.
        val parameters = PortalQueryParameters()
        parameters.query = query
        parameters.limit = limit
        parameters.sortField = sortField
        parameters.sortOrder = sortOrder
        parameters.startIndex = nextStart
        parameters.searchPublic = searchPublic
        parameters.boundingBox = boundingBox

        for (c in categories) {
            parameters.categories.add(c)
        }

        return parameters
    }

    /**
     * Makes a bounding box string based on the value of the bounding box [Envelope].
     */
    private fun getBboxString(): String {
        // This is only reached after a non-null check in getRequestParameters.
        var env = boundingBox!!
        // Project the bounding box to WGS84 if it is not already in that spatial reference
        if (env.spatialReference != SpatialReference.wgs84()) {
            // The cast requires the projection to produce an envelope; a null result throws here.
            env = GeometryEngine.projectOrNull(env, SpatialReference.wgs84()) as Envelope
        }

        // The value is sent as "xmin,ymin,xmax,ymax" in WGS84 degrees, e.g.
        // "-118.5,33.7,-117.6,34.4".
        return "${env.xMin},${env.yMin},${env.xMax},${env.yMax}"
    }

    /**
     * Given a [PortalItemType], creates and returns its query String, which also excludes
     * the other types that share its encoding.
     */
    private fun getPortalItemTypeString(portalItemType: PortalItemType): String {
        val type = portalItemType

        // PortalItemType.Unknown will be ignored
        if (type is PortalItemType.Unknown) return ""

        // Set the base with the type of the PortalItemType specified and prepend the type with the plus
        // symbol to indicate that it should be included in the search.
        var str = "+type:\"${type.encoding}\""

        // Create a lowercase version of the type's encoding
        val encodingLowercase = type.encoding.lowercase(Locale.ROOT)

        // Store instances of sealed classes which are similar to the chosen instance of [PortalItemType]
        // as non-type
        val nonTypes = PortalItemType::class.sealedSubclasses
            .filter { it.objectInstance != null }
            .filter {
                val kotlinObject = it.objectInstance
                // The chosen type is skipped. Only singleton subclasses whose encoding matches it
                // case-insensitively are collected, so each one gets a "-type:" exclusion, e.g.
                // `+type:"Foo" -type:"foo"`.
                type != kotlinObject && kotlinObject!!.encoding.equals(encodingLowercase, ignoreCase = true)
            }

        // Loop through the nonTypes and add their encoding to the search query string
        nonTypes.forEach {
            val portalItemType = it.objectInstance
            str += " -type:\"${portalItemType!!.encoding}\""
        }

        return str
    }

    /**
     * Given an [Iterable] of [PortalItemType]s, creates a query String of these types encoded
     * surrounded by parentheses and then returns the query String.
     *
     * This is used for searches for more than one [PortalItemType].
     */
    private fun getPortalItemTypesString(types: Iterable<PortalItemType>): String {
        // Unknown types are dropped before joining, so no empty clause appears between the
        // parentheses.
        return types.filter { it !is PortalItemType.Unknown }
            .joinToString(
                separator = ") OR (",
                prefix = "((",
                postfix = "))"
            ) {
                getPortalItemTypeString(it)
            }
    }

    /**
     * Companion object for [PortalQueryParameters].
     * Use factory methods to make query parameters based on various query combinations.
     */
    public companion object {
        /**
         * Make a query parameter based on [owner] and [title].
         *
         * @param owner The name of the portal user
         * @param title The word to look for in the titles
         * @return A query parameter based on [owner] and [title]
         */
        public fun groups(owner: String = "", title: String = ""): PortalQueryParameters {
            // Starts from defaults: empty query, limit 10, start index 1, public search.
            val parameters = PortalQueryParameters()
            parameters.setQueryForGroups(owner, title)
            return parameters
        }

        /**
         * Make a query parameter based on [types], [owner], [groupId] and [searchQuery].
         *
         * @param types The portal item types to search for
         * @param owner The name of the Portal user
         * @param groupId The portal group ID to search in
         * @param searchQuery Optional string to append to the query parameter
         * @return A query parameter based on [types], [owner], [groupId] and [searchQuery]
         */
        public fun items(types: Iterable<PortalItemType> = emptyList(), owner: String = "", groupId: String = "", searchQuery: String = ""): PortalQueryParameters {
            val parameters = PortalQueryParameters()
            parameters.setQueryForItemsOfTypes(types, owner, groupId, searchQuery)
            return parameters
        }

        /**
         * Make a query parameter based on [itemId].
         *
         * @param itemId The portal item ID to search
         * @return A query parameter based on [itemId]
         */
        public fun item(itemId: String): PortalQueryParameters {
            val parameters = PortalQueryParameters()
            parameters.setQueryForItemsWithId(itemId)
            return parameters
        }
    }
}
