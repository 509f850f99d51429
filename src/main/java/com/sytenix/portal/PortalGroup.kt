package com.sytenix.portal

import kotlinx.serialization.json.Json
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithData
import com.sytenix.http.internal.portal.PortalGroupUsersRequest
import com.sytenix.http.internal.portal.PortalItemsSearchRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.internal.io.decodePortalItemsSearchResults
import com.sytenix.io.JsonSerializable
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * A [PortalGroup] represents an ArcGIS portal group. Groups can be used to publish, discover, and share content
 * with a collection of users.
 */
public data class PortalGroup internal constructor(
    /** The [Portal] from which this portal group was fetched. */
    public val portal: Portal,
    /** The group identifier or id. */
    public val id: String,
    /**
     * Internal property that triggers the loading of the portal group data.
     */
    private val loadableData: LoadableImplWithData<PortalGroupLoadableData>
): Loadable by loadableData, JsonSerializable {

    /**
     * Creates a PortalGroup.
     */
    internal constructor(portal: Portal, groupId: String) : this(
        portal = portal,
        id = groupId,
        loadableData = LoadableImplWithData.createForPortalGroup(
            baseUrl = portal.url,
            groupId = groupId
        )
    )

    /**
     * Fetches the items in the group using the given [searchParams].
     */
    private suspend fun fetchSearchItemResults(
        searchParams: PortalGroupContentSearchParameters
    ):Result<PortalGroupContentSearchResultSet>{
        // Cancellation is rethrown before the Throwable catch, which would otherwise wrap
        // coroutine cancellation in a failure result.
        return try {
            // Public searches send an empty org id.
            val orgId = if (searchParams.searchPublic) {
                ""
            } else {
                // When portal info is not available yet, the org id falls back to an empty string,
                // the same value a public search uses; findItems loads the portal first so this
                // fallback is only reached if the loaded portal has no info.
                portal.portalInfo?.organizationId ?: ""
            }
            // create a PortalItemsSearchRequest request
            val requestResult = PortalItemsSearchRequest(
                baseUrl = portal.url,
                searchParameters = searchParams.getRequestParameters(orgId),
                groupId = id
            )
            // getOrThrow turns a failed request into an exception, so the catch below returns it
            // as a failure.
            val responseString = requestResult.response().getOrThrow()
            // A response that does not decode also ends up as a failure result rather than
            // escaping the caller.
            val obj = json.decodePortalItemsSearchResults(responseString, portal)

            // The next page's parameters are built from the response's nextStart, so the caller
            // can page through results without tracking offsets.
            val portalGroupContentSearchResultSet = PortalGroupContentSearchResultSet(
                searchParams,
                searchParams.nextRequestParameters(obj.nextStart),
                obj.total,
                obj.results
            )
            Result.success(portalGroupContentSearchResultSet)
        } catch (ex: CancellationException) {
            // rethrow the cancellation exceptions
            throw ex
        } catch (ex: Throwable) {
            // return a failure result containing the thrown exception
            Result.failure(ex)
        }
    }

    /**
     * The description of the group.
     */
    public val description: String
        get() = loadableData.getOrNull()?.description ?: ""

    /**
     * The modification date of the group.
     */
    public val modificationDate: Instant?
        get() = loadableData.getOrNull()?.modificationDate

    /**
     * The owner of the group.
     */
    public val owner: String
        get() = loadableData.getOrNull()?.owner ?: ""

    /**
     * The phone of the group.
     */
    public val phone: String
        get() = loadableData.getOrNull()?.phone ?: ""

    /**
     * The snippet describing the group.
     */
    public val snippet: String
        get() = loadableData.getOrNull()?.snippet ?: ""

    /**
     * The sortField currently used to sort the group.
     */
    public val sortField: PortalGroupSortField?
        get() = loadableData.getOrNull()?.sortField

    /**
     * The sortOrder used to sort the group.
     */
    public val sortOrder: PortalQuerySortOrder
        get() = loadableData.getOrNull()?.sortOrder ?: PortalQuerySortOrder.Ascending

    /**
     * The list of keywords for describing the group.
     */
    public val tags: List<String>
        get() = loadableData.getOrNull()?.tags ?: emptyList()

    /**
     * The group thumbnail.
     */
    public val thumbnail: LoadableImage?
        get() = loadableData.getOrNull()?.thumbnail

    /**
     * The group title.
     */
    public val title: String
        get() = loadableData.getOrNull()?.title ?: ""

    /**
     * The PortalAccess representing the accessibility level of this group entry.
     */
    public val access: PortalAccess?
        get() = loadableData.getOrNull()?.access

    /**
     * The creation date of the group.
     */
    public val creationDate: Instant?
        get() = loadableData.getOrNull()?.creationDate

    /**
     * Fetches the users who belong to the group asynchronously.
     */
    public suspend fun fetchGroupUsers(): Result<PortalGroupUsers> {

        return try {
            // create a PortalGroupUsersRequest request
            val requestResult = PortalGroupUsersRequest(
                baseUrl = portal.url,
                groupId = id
            )

            val responseString = requestResult.response().getOrThrow()
            // The user list is decoded with the shared companion json settings, and decode errors
            // become a failure result.
            val obj = json.decodeFromString(PortalGroupUsers.serializer(), responseString)

            Result.success(obj)
        } catch (ex: CancellationException) {
            // rethrow the cancellation exceptions
            throw ex
        } catch (ex: Throwable) {
            // return a failure result containing the thrown exception
            Result.failure(ex)
        }
    }

    /**
     * Indicates whether the group is invitation only.
     */
    public val isInvitationOnly: Boolean
        get() = loadableData.getOrNull()?.isInvitationOnly ?: false

    /**
     * Indicates whether the group is view only.
     */
    public val isViewOnly: Boolean
        get() = loadableData.getOrNull()?.isViewOnly ?: false

    /**
     * Cancels loading of this [PortalGroup].
     */
    override fun cancelLoad() {
        loadableData.cancelLoad()
    }

    /**
     * Searches the content of the group using the given [searchParams],
     * loading the portal first if it is not loaded already.
     *
     * @return Result containing a [PortalGroupContentSearchResultSet]
     */
    public suspend fun findItems(
        searchParams: PortalGroupContentSearchParameters
    ): Result<PortalGroupContentSearchResultSet> {
        return try {
            // load the portal if not loaded already
            if (portal.loadStatus.value != LoadStatus.Loaded) {
                // A failed portal load throws here and is returned as a failure, so no search
                // request is sent.
                portal.load().getOrThrow()
            }

            // fetch the search results and return to caller
            return fetchSearchItemResults(searchParams)
        } catch (ex: CancellationException) {
            // rethrow the cancellation exceptions
            throw ex
        } catch (ex: Throwable) {
            // return a failure result containing the thrown exception
            Result.failure(ex)
        }
    }

    /**
     * Loads the PortalGroup and its resources.
     */
    override suspend fun load(): Result<Unit> {
        // Loading, retrying and cancelling all go through the same loadable data that the property
        // getters read.
        return loadableData.load()
    }

    /**
     * Retries loading the PortalGroup and its resources.
     */
    public override suspend fun retryLoad(): Result<Unit> {
        return loadableData.retryLoad()
    }

    override fun toJson(): String {
        // An unloaded group serializes to an empty string rather than a partial object.
        val portalGroupLoadableData = loadableData.getOrNull() ?: return ""
        return portalGroupLoadableData.toJson()
    }

    internal companion object {

        /**
         * Convenience property used by portal types for parsing JSON.
         */
        val json: Json = Json {
            this.ignoreUnknownKeys = true
            this.encodeDefaults = true
        }

        /**
         * Creates a PortalGroup from the JSON string using the given [portal].
         *
         * @return the [PortalGroup], or null if the JSON could not be parsed.
         */
        public fun fromJsonOrNull(jsonString: String, portal: Portal): PortalGroup? {
            // Returns null when the JSON cannot be parsed into group data, so no group is built.
            val loadableData = PortalGroupLoadableData.fromJsonOrNull(jsonString)
            return loadableData?.let {
                // The group id is taken from the parsed data, and the data is wrapped as already
                // present instead of being fetched from the portal url.
                PortalGroup(
                    portal = portal,
                    id = it.id,
                    loadableData = LoadableImplWithData(it))
            }
        }
    }
}

/**
 * Builds the group's loadable from this data, as read from the portal, with the [portal] it
 * belongs to.
 */
internal fun PortalGroupLoadableData.toPortalGroup(portal: Portal): PortalGroup =
    PortalGroup(portal, id, LoadableImplWithData.createWithPortalGroupLoadableData(this, portal))
