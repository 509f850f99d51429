package com.sytenix.portal

import com.sytenix.ArcGISEnvironment
import com.sytenix.LicenseInfo
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.exceptions.ServiceException
import com.sytenix.http.internal.portal.PortalGroupsSearchRequest
import com.sytenix.http.internal.portal.PortalInfoRequest
import com.sytenix.http.internal.portal.PortalItemsSearchRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.androidextensions.determineCultureWithNewIso
import com.sytenix.internal.io.decodePortalItemsSearchResults
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePortal
import com.sytenix.internal.jni.CorePortalInfo
import com.sytenix.internal.kotlinextensions.unwrap
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.internal.PortalGroupSearchResults
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a portal.
 */
public class Portal internal constructor(
    internal val corePortal: CorePortal,
    addToCache: Boolean,
    private val portalLoader: PortalLoader = PortalLoader(corePortal)
) : Loadable {

    /**
     * The connection type.
     */
    public sealed class Connection {
        /**
         * Anonymous connection.
         */
        public object Anonymous : Connection()

        /**
         * Authenticated connection.
         */
        public object Authenticated : Connection()
    }

    /**
     * The locale to use for querying the portal. May be `null`.
     */
    public var locale: Locale? = Locale(Locale.getDefault().determineCultureWithNewIso())
        set(value) {
            // Null stays null; any other locale is rebuilt through determineCultureWithNewIso,
            // matching the default value above.
            field = value?.run { Locale(determineCultureWithNewIso()) }
        }

    /**
     * The connection type.
     */
    public var connection: Connection = Connection.Anonymous
        private set

    private var _url: String? = null

    /**
     * The URL of the portal to access.
     */
    public val url: String
        get() = _url ?: corePortal.url.also { _url = it }

    /**
     * The portal information, or null if it has not been set yet.
     */
    public var portalInfo: PortalInfo? = null
        private set

    /**
     * The portal user representing the current user.
     */
    public val user: PortalUser?
        get() = portalInfo?.user

    /**
     * The portal version information.
     */
    public val version: PortalVersion?
        get() = portalInfo?.version

    /**
     * The current load status.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = portalLoader.loadStatus

    /**
     * Creates a [Portal] from a given [url].
     */
    public constructor(url: String, connection: Connection = Connection.Anonymous) : this(CorePortal(url), true) {
        // Keeps the URL as given, so url does not need to read it back from corePortal.
        _url = url
        this.connection = connection
    }

    /**
     * Runs before the secondary constructor's body, so during init connection is still Anonymous
     * and _url is still null.
     */
    init {
        if (addToCache) {
            // Only instances made through the public URL constructor register themselves; Factory
            // passes false.
            Factory.cache(corePortal, this)
        }
        portalLoader.portal = this
        // The callback launches on ArcGISEnvironment.scope and returns at once, so the core
        // request does not wait for the portal info.
        corePortal.setPortalInfoRequestCallback {
            ArcGISEnvironment.scope.launch {
                requestPortalInfo(this@Portal)
            }
        }
    }

    /**
     * Cancels loading the portal.
     */
    override fun cancelLoad() {
        portalLoader.cancelLoad()
    }

    /**
     * Fetches a list of basemaps from the portal's basemap gallery group, if applicable.
     */
    public suspend fun fetchBasemaps(): Result<List<Basemap>> = load().mapCatchingCancellable {
        // A missing query gives an empty list without any request. The block yields a Result
        // itself, so unwrap brings the nested result back to one level.
        val basemapGalleryGroupQuery = portalInfo?.basemapGalleryGroupQuery ?:
            return@mapCatchingCancellable Result.success(emptyList<Basemap>())

        mapItemsFromQueries(
            groupQueryParameters = PortalQueryParameters(basemapGalleryGroupQuery),
            queryParameters = PortalQueryParameters.items(listOf(PortalItemType.WebMap)),
            FetchBasemapsBasemapMapper
        )
    }.unwrap()

    /**
     * Fetches a list of developer basemaps from the portal's developer basemap gallery group, if applicable.
     */
    public suspend fun fetchDeveloperBasemaps(): Result<List<Basemap>> = load().mapCatchingCancellable {
        val developerBasemapGalleryGroupQuery = portalInfo?.developerBasemapGalleryGroupQuery ?:
            return@mapCatchingCancellable Result.success(emptyList<Basemap>())

        mapItemsFromQueries(
            groupQueryParameters = PortalQueryParameters(developerBasemapGalleryGroupQuery),
            queryParameters = PortalQueryParameters.items(listOf(PortalItemType.WebMap)),
            FetchDeveloperBasemapsBasemapMapper
        )
    }.unwrap()

    /**
     * Fetches the groups found with the portal's featured groups queries.
     */
    public suspend fun fetchFeaturedGroups(): Result<List<PortalGroup>> = load().mapCatchingCancellable {
        // A null portalInfo after a successful load throws here and is returned as a failure.
        val featuredGroupQueries = portalInfo!!.featuredGroupsQueries

        featuredGroupQueries.flatMap { featuredGroupQuery ->
            val queryParameters = PortalQueryParameters(featuredGroupQuery)
            // getOrThrow makes the first failing query fail the whole call. Results are
            // concatenated in query order, and duplicates are kept.
            findGroupsWithQueryParameters(queryParameters).getOrThrow().results
        }
    }

    /**
     * Fetches the items found with the portal's featured groups queries.
     */
    public suspend fun fetchFeaturedItems(): Result<List<PortalItem>> = load().mapCatchingCancellable {
        val featuredGroupQueries = portalInfo!!.featuredGroupsQueries

        featuredGroupQueries.flatMap { featuredGroupQuery ->
            val queryParameters = PortalQueryParameters(featuredGroupQuery)
            findItems(queryParameters).getOrThrow().results
        }
    }

    /**
     * Fetches the items found with the portal's home page featured content group query.
     */
    public suspend fun fetchHomePageFeaturedContent(): Result<List<PortalItem>> = load().mapCatchingCancellable {
        // A null query gives an empty list without any search.
        val featuredContentsGroupQuery = portalInfo!!.homePageFeaturedContentGroupQuery
            ?: return@mapCatchingCancellable emptyList()
        val queryParameters = PortalQueryParameters(featuredContentsGroupQuery)
        val resultSet = itemsFromQueries(queryParameters, PortalQueryParameters()).getOrThrow()

        resultSet
    }

    /**
     * Fetches the items of the portal's symbol sets group.
     */
    public suspend fun fetchSymbolSets(): Result<List<PortalItem>> = load().mapCatchingCancellable {
        val symbolSetsGroupQuery = portalInfo?.symbolSetsGroupQuery
            ?: return@mapCatchingCancellable Result.success(emptyList<PortalItem>())
        itemsFromQueries(PortalQueryParameters(symbolSetsGroupQuery), PortalQueryParameters())
    }.unwrap()

    /**
     * Fetches the items of the portal's styles group.
     */
    public suspend fun fetchStyles(): Result<List<PortalItem>> = load().mapCatchingCancellable {
        val stylesGroupQuery = portalInfo?.stylesGroupQuery
            ?: return@mapCatchingCancellable Result.success(emptyList<PortalItem>())
        itemsFromQueries(PortalQueryParameters(stylesGroupQuery), PortalQueryParameters())
    }.unwrap()

    /**
     * Fetches a list of vector basemaps from the portal's vector basemap gallery group, if applicable.
     */
    public suspend fun fetchVectorBasemaps(): Result<List<Basemap>> = load().mapCatchingCancellable {
        val vectorBasemapGalleryGroupQuery = portalInfo?.vectorBasemapGalleryGroupQuery
            ?: return@mapCatchingCancellable Result.success(emptyList<Basemap>())
        mapItemsFromQueries(
            groupQueryParameters = PortalQueryParameters(vectorBasemapGalleryGroupQuery),
            queryParameters = PortalQueryParameters.items(listOf(PortalItemType.WebMap)),
            FetchVectorBasemapsBasemapMapper
        )
    }.unwrap()

    /**
     * Fetches the license information for this portal.
     */
    public suspend fun fetchLicenseInfo(): Result<LicenseInfo> = runCatchingCancellable {
        // A load failure is rethrown here and returned as this call's failure.
        load().getOrThrow()
        // A null task from convertToPublic throws here and is returned as a failure.
        val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(corePortal.fetchLicenseInfoAsync())!!
        coreTaskWrapper.await(FetchLicenseInfoMapper)
    }

    /**
     * Requests the portal information from the portal's URL.
     */
    internal suspend fun fetchPortalInfo(): Result<PortalInfo> = runCatchingCancellable {
        val request = PortalInfoRequest(url, connection)
        request.response().mapCatchingCancellable { portalInfoJson ->
            PortalInfo.fromJsonOrNull(portalInfoJson, this) ?: throw SerializationException("failed to deserialize PortalInfo")
        }.getOrThrow()
    }

    /**
     * Finds groups using the [queryParameters] specified.
     */
    public suspend fun findGroups(queryParameters: PortalQueryParameters): Result<PortalQueryResultSet<PortalGroup>> =
        load().mapCatchingCancellable {
            findGroupsWithQueryParameters(queryParameters).getOrThrow()
        }

    /**
     * Finds items using the [queryParameters] specified.
     */
    public suspend fun findItems(queryParameters: PortalQueryParameters): Result<PortalQueryResultSet<PortalItem>> =
         load().mapCatchingCancellable {
             val requestWithParameters = PortalItemsSearchRequest(
                 baseUrl = url,
                 searchParameters = queryParameters.getRequestParameters()
             )
             requestWithParameters.response().mapCatchingCancellable { response ->
                 val searchResults = json.decodePortalItemsSearchResults(response, this)
                 PortalQueryResultSet(
                     queryParameters = queryParameters,
                     nextQueryParameters = queryParameters.nextRequestParameters(searchResults.nextStart),
                     totalResults = searchResults.total,
                     results = searchResults.results
                 )
             }.getOrThrow()
        }

    /**
     * Loads the portal.
     */
    override suspend fun load(): Result<Unit> = portalLoader.load()

    /**
     * Retries loading the portal.
     */
    override suspend fun retryLoad(): Result<Unit> = portalLoader.retryLoad()

    /**
     * Sets the portal info and passes it, or the given error, to the core portal. This only happens when an error
     * is given or no portal info has been set yet.
     */
    internal fun setPortalInfoOrError(portalInfo: PortalInfo?, userDefinedError: Throwable?) {
        // The first portal info wins: later calls without an error are ignored. A call with an
        // error always overwrites portalInfo, even with null.
        if (userDefinedError != null || this.portalInfo == null) {
            this.portalInfo = portalInfo
            // The core portal gets the same info (as JSON, or empty when null) together with the
            // error, so both sides stay in step.
            corePortal.setPortalInfoOrError(CorePortalInfo(portalInfo?.toJson()), userDefinedError)
        }
    }

    private suspend fun findGroupsWithQueryParameters(queryParameters: PortalQueryParameters): Result<PortalQueryResultSet<PortalGroup>> =
        runCatchingCancellable {
            // Public searches send an empty organization id. Otherwise the id comes from the
            // portal info, or is empty when no info has been set.
            val organizationId = if (queryParameters.searchPublic) {
                ""
            } else {
                portalInfo?.organizationId.orEmpty()
            }
            val requestParams = queryParameters.getRequestParameters(
                findItems = false,
                organizationId = organizationId
            )

            val requestWithParams = PortalGroupsSearchRequest(
                baseUrl = url,
                searchParameters = requestParams
            )
            requestWithParams.response().mapCatchingCancellable { response ->
                val resultSet = json.decodeFromString(PortalGroupSearchResults.serializer(), response)
                resultSet.toPortalQueryResultSet(queryParameters, this)
            }.getOrThrow()
        }

    private suspend fun itemsFromQueries(
        groupQueryParameters: PortalQueryParameters,
        queryParameters: PortalQueryParameters
    ) : Result<List<PortalItem>> = load().mapCatchingCancellable {
        findGroups(groupQueryParameters).mapCatchingCancellable { queryResultSet ->
            if (queryResultSet.results.isEmpty()) {
                Result.success(emptyList<PortalItem>())
            } else {
                // This changes the queryParameters passed in, so callers hand over a new instance
                // on each call. Only the first matching group's id is added.
                queryParameters.addGroupId(queryResultSet.results.first().id)
                findItems(queryParameters).mapCatchingCancellable { it.results }
            }
        }.unwrap()
    }.unwrap()

    private suspend fun <T> mapItemsFromQueries(
        groupQueryParameters: PortalQueryParameters,
        queryParameters: PortalQueryParameters,
        mapping: (PortalItem) -> T,
    ): Result<List<T>> =
        itemsFromQueries(groupQueryParameters, queryParameters).mapCatchingCancellable { it.map(mapping) }

    internal object Factory : WrapperCachingFactory<CorePortal, Portal>({ corePortal, _ -> Portal(corePortal, false) })

    public companion object {
        // Built once and shared by every Portal instance for decoding search responses.
        private val json: Json = Json(builderAction = PortalJsonConfigurer)

        /**
         * Creates a [Portal] using [Connection], initialized with the ArcGIS Online url (https://www.arcgis.com).
         */
        public fun arcGISOnline(connection: Connection): Portal =
            Portal("https://www.arcgis.com", connection)

        /**
         * Creates a [ServiceException] with the given [code] and [message]. If [additionalMsg] is not `null`, it is
         * appended to the message after a colon.
         */
        internal fun createServiceException(message: String, code: Int? = null, additionalMsg: String? = null): ServiceException {
            // For example, message "Bad" with additionalMsg "x" gives "Bad: x". A null
            // additionalMsg leaves the message as it is.
            return ServiceException(code, additionalMsg?.let { "$message: $additionalMsg" }
                ?: message)
        }
    }
}

/**
 * Answers the core portal's request for portal info: fetches the info of [portal] and hands it, or
 * the error, to the core portal.
 */
private suspend fun requestPortalInfo(portal: Portal) {
    val portalInfoResult = portal.fetchPortalInfo()
    portal.setPortalInfoOrError(portalInfoResult.getOrNull(), portalInfoResult.exceptionOrNull())
}

/**
 * Runs [block] and captures its failure; a [CancellationException] is rethrown instead.
 */
private inline fun <R> runCatchingCancellable(block: () -> R): Result<R> =
    runCatching(block).onFailure { if (it is CancellationException) throw it }

/**
 * Transforms a successful result with [transform], capturing its failure. A failed result keeps its error;
 * a [CancellationException] is rethrown instead.
 */
private inline fun <T, R> Result<T>.mapCatchingCancellable(transform: (T) -> R): Result<R> {
    // A failed result is passed through without running transform, and a CancellationException is
    // rethrown rather than wrapped, so coroutine cancellation still propagates to the caller.
    val error = exceptionOrNull()
    if (error != null) {
        if (error is CancellationException) throw error
        return Result.failure(error)
    }
    // Failures thrown by transform, including a null-assertion in the caller's block, become a
    // failed Result here.
    return runCatchingCancellable { transform(getOrThrow()) }
}

/**
 * Gets a reference to the core element associated with the portal.
 */
public val Portal.coreElementForPortal: CoreElement
    get() = CoreElement.fromPortal(corePortal)
