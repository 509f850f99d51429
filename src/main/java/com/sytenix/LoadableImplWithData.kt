package com.sytenix

import com.sytenix.http.internal.portal.PortalGroupRequest
import com.sytenix.http.internal.portal.PortalUserRequest
import com.sytenix.httpcore.Request
import com.sytenix.mapping.ClientRequestSender
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalGroupLoadableData
import com.sytenix.portal.PortalUserLoadableData

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Implementation of the [Loadable] interface with loadable data.
 *
 * @param T type of the loadable data
 */
internal open class LoadableImplWithData<T : Any>(
    initialLoadableState: LoadStatus = LoadStatus.NotLoaded,
    private val fetcher: Fetcher? = null,
    private val creator: ((String) -> T)? = null,
) : Loadable {

    /**
     * Creates a loaded [LoadableImplWithData] holding the given [loadData].
     */
    constructor(loadData: T) : this(LoadStatus.Loaded) {
        // With status Loaded and no fetcher, load() and retryLoad() return success without
        // fetching.
        loadableData = loadData
    }

    private val _loadStatus = MutableStateFlow(initialLoadableState)
    override val loadStatus: StateFlow<LoadStatus> = _loadStatus.asStateFlow()

    /**
     * The mutex ensures only one fetch runs at a time across load() and retryLoad().
     */
    private val mutex = Mutex()

    /**
     * This is set by the data constructor, by initial data, or by a successful fetch. Read it
     * through getOrNull() when it may be unset.
     */
    private lateinit var loadableData: T

    /**
     * Creates a [LoadableImplWithData] by specifying a [Request] and a way to
     * retrieve the data object from it, asynchronously.
     */
    constructor(
        initialLoadStatus: LoadStatus = LoadStatus.NotLoaded,
        request: Request,
        initialLoadableData: T? = null,
        creator: (String) -> T
    ) : this(
        initialLoadableState = initialLoadStatus,
        fetcher = ResponseFetcher(request),
        creator = creator
    ) {
        // Initial data can coexist with the NotLoaded status. A later successful load replaces it.
        initialLoadableData?.let { loadableData = it }
    }

    private fun updateStatus(status: LoadStatus) {
        _loadStatus.value = status
    }

    /**
     * This only has an effect while a fetch is in progress.
     */
    override fun cancelLoad() {
        fetcher?.cancel()
    }

    /**
     * Returns the [loadableData], or `null` if data wasn't previously successfully fetched or
     * hasn't been set beforehand.
     */
    fun getOrNull(): T? {
        // The isInitialized check avoids an UninitializedPropertyAccessException when no data has
        // been set yet.
        return if (::loadableData.isInitialized) loadableData else null
    }

    /**
     * Loads the [LoadableImplWithData], suspending the current coroutine, if loading is already in progress.
     *
     */
    override suspend fun load(): Result<Unit> {
        return try {
            // A FailedToLoad status returns the stored error without fetching again; only
            // retryLoad() refetches.
            when (val status = loadStatus.value) {
                is LoadStatus.FailedToLoad -> Result.failure(status.error)

                is LoadStatus.Loaded -> {
                    // already loaded, return success
                    Result.success(Unit)
                }

                is LoadStatus.Loading -> {
                    // wait for load to complete, check result
                    loadStatus.first { it.isTerminal() }
                    // The status is read again after the wait. The else branch covers a status
                    // that changed between the two reads.
                    when (val loadedStatus = loadStatus.value) {
                        is LoadStatus.FailedToLoad -> Result.failure(loadedStatus.error)
                        is LoadStatus.Loaded -> Result.success(Unit)
                        else -> error("load status expected to be Loaded or FailedToLoad")
                    }
                }

                is LoadStatus.NotLoaded -> mutex.withLock {
                    // The status is checked again under the lock because another caller may have
                    // finished a load while this one waited. Without it, the data would be fetched
                    // twice.
                    if (loadStatus.value != LoadStatus.NotLoaded) {
                        // another caller finished loading while waiting for the lock
                        when (val lockedStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(lockedStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> error("load status expected to be Loaded or FailedToLoad")
                        }
                    } else {
                        // update load status to loading
                        updateStatus(LoadStatus.Loading)

                        try {
                            // A missing fetcher throws IllegalStateException, which is caught
                            // below and recorded as FailedToLoad.
                            val dataSource = checkNotNull(fetcher) {
                                "load status fetcher should not be null"
                            }
                            dataSource.fetch().mapCatching {
                                // Exceptions thrown by creator, such as JSON decoding errors, are
                                // captured by mapCatching, rethrown by getOrThrow and turned into
                                // FailedToLoad below.
                                loadableData = creator?.invoke(it)
                                    ?: error("loadable creator must not be null")
                            }.getOrThrow()

                            // update load status to loaded and return success
                            updateStatus(LoadStatus.Loaded)
                            Result.success(Unit)
                        } catch (throwable: Throwable) {
                            // CancellationException is recorded as FailedToLoad, so waiting callers
                            // finish, and then rethrown so that cancelling the caller's coroutine
                            // propagates. The kotlinx coroutines cancellation type is this Java
                            // type on the JVM.
                            updateStatus(LoadStatus.FailedToLoad(throwable))
                            if (throwable is CancellationException) throw throwable
                            Result.failure(throwable)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            updateStatus(LoadStatus.FailedToLoad(throwable))
            Result.failure(throwable)
        }
    }

    /**
     * Retries loading the [LoadableImplWithData], suspending the current coroutine, if loading is already in progress.
     *
     */
    override suspend fun retryLoad(): Result<Unit> {
        return try {
            when (loadStatus.value) {
                is LoadStatus.Loaded -> {
                    // already loaded, return success
                    Result.success(Unit)
                }

                is LoadStatus.Loading -> {
                    // wait for load to complete, check result
                    loadStatus.first { it.isTerminal() }
                    when (val loadedStatus = loadStatus.value) {
                        is LoadStatus.FailedToLoad -> Result.failure(loadedStatus.error)
                        is LoadStatus.Loaded -> Result.success(Unit)
                        else -> error("load status expected to be Loaded or FailedToLoad")
                    }
                }

                is LoadStatus.NotLoaded, is LoadStatus.FailedToLoad -> mutex.withLock {
                    // Unlike load(), a FailedToLoad status leads to a new fetch. A caller that
                    // queued behind a failed retry therefore fetches once more.
                    if (loadStatus.value != LoadStatus.NotLoaded && loadStatus.value !is LoadStatus.FailedToLoad) {
                        // another caller finished loading while waiting for the lock
                        when (val lockedStatus = loadStatus.value) {
                            is LoadStatus.FailedToLoad -> Result.failure(lockedStatus.error)
                            is LoadStatus.Loaded -> Result.success(Unit)
                            else -> error("load status expected to be Loaded or FailedToLoad")
                        }
                    } else {
                        // update load status to loading
                        updateStatus(LoadStatus.Loading)

                        try {
                            val dataSource = checkNotNull(fetcher) {
                                "load status fetcher should not be null"
                            }
                            dataSource.fetch().mapCatching {
                                loadableData = creator?.invoke(it)
                                    ?: error("loadable creator must not be null")
                            }.getOrThrow()

                            // update load status to loaded and return success
                            updateStatus(LoadStatus.Loaded)
                            Result.success(Unit)
                        } catch (throwable: Throwable) {
                            updateStatus(LoadStatus.FailedToLoad(throwable))
                            if (throwable is CancellationException) throw throwable
                            Result.failure(throwable)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            updateStatus(LoadStatus.FailedToLoad(throwable))
            Result.failure(throwable)
        }
    }

    interface Fetcher {
        fun cancel()

        suspend fun fetch(): Result<String>
    }

    class ResponseFetcher(request: Request) : Fetcher {

        /**
         * A single CancellableRequest is shared by every fetch of this fetcher, so cancel()
         * affects whichever fetch is currently waiting.
         */
        val pendingRequest = CancellableRequest(request)

        class CancellableRequest(val request: Request) {
            // The default is a no-op, so cancel() before a fetch starts or after it ends has no
            // effect and is not remembered.
            var onCancelRequest: () -> Unit = {}
            fun cancel() {
                onCancelRequest()
            }
        }

        /**
         * This suspends until cancel() fires the callback, or until the waiting coroutine is
         * cancelled.
         */
        private suspend fun awaitCancellation(cancellableRequest: CancellableRequest) =
            suspendCancellableCoroutine<Unit> { continuation ->
                cancellableRequest.onCancelRequest = {
                    cancellableRequest.onCancelRequest = {}
                    continuation.resume(Unit)
                }
                // The callback is reset so that a later cancel() does nothing rather than resuming
                // a continuation that was already cancelled.
                continuation.invokeOnCancellation {
                    cancellableRequest.onCancelRequest = {}
                }
            }

        override fun cancel() {
            pendingRequest.cancel()
        }

        override suspend fun fetch(): Result<String> {
            // This stays true unless cancel() is called. A cancellation started through cancel()
            // comes back as a failed Result, while cancellation of the caller's own coroutine is
            // rethrown.
            var rethrowCancellationException = true

            return try {
                coroutineScope {
                    // coroutineScope waits for all of its children, so this watcher must be
                    // cancelled once the response arrives, or fetch() would never return.
                    val cancellationJob = launch(Dispatchers.Default) {
                        awaitCancellation(pendingRequest)

                        // disable rethrowing `CancellationException` to the caller
                        rethrowCancellationException = false
                        // Cancelling the whole scope interrupts sendRequest. The resulting
                        // CancellationException reaches the catch below with the flag already
                        // cleared.
                        this@coroutineScope.cancel("Network request has been cancelled: ${pendingRequest.request.url}")
                    }
                    val response = ClientRequestSender.sendRequest(
                        pendingRequest.request.url,
                        pendingRequest.request
                    )

                    val result = response.mapCatching { it.data.decodeToString() }
                    // A cancellation carried inside the response is thrown rather than returned,
                    // so it is not mistaken for an ordinary request failure.
                    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                    // The watcher is stopped here so the scope can complete.
                    cancellationJob.cancel()

                    result
                }
            } catch (throwable: Throwable) {
                // Only a cancellation raised by the caller's coroutine is rethrown. Any other
                // throwable, including one caused by cancel(), becomes Result.failure.
                if (throwable is CancellationException && rethrowCancellationException) throw throwable
                Result.failure(throwable)
            }
        }
    }

    companion object {
        /**
         * The json parser used to decode the portal loadable data.
         */
        private val json = Json {
            // Unknown keys are ignored so that extra fields in portal responses do not make
            // decoding fail.
            ignoreUnknownKeys = true
        }

        /**
         * Creates a [LoadableImplWithData] for a portal group.
         *
         * @param baseUrl the base url of the Portal (excluding the version)
         * @param groupId the group id of the portal group
         * @param initialLoadableData the initial loadable data
         * of type [PortalGroupLoadableData] that should be set before loading from Portal.
         * @param loadStatus the initial load status
         */
        fun createForPortalGroup(
            baseUrl: String,
            groupId: String,
            initialLoadableData: PortalGroupLoadableData? = null,
            loadStatus: LoadStatus = LoadStatus.NotLoaded
        ): LoadableImplWithData<PortalGroupLoadableData> {
            return LoadableImplWithData(
                initialLoadStatus = loadStatus,
                request = PortalGroupRequest(baseUrl, groupId),
                initialLoadableData = initialLoadableData,
                creator = { string -> json.decodeFromString(PortalGroupLoadableData.serializer(), string) }
            )
        }

        /**
         * Creates a [LoadableImplWithData] for a portal user.
         *
         * @param baseUrl the base url of the Portal (excluding the version)
         * @param user the user name of the portal user
         * @param initialLoadableData the initial loadable data of type [PortalUserLoadableData] that
         * should be set before loading from Portal.
         */
        fun createForPortalUser(
            baseUrl: String,
            user: String,
            initialLoadableData: PortalUserLoadableData? = null
        ): LoadableImplWithData<PortalUserLoadableData> {
            return LoadableImplWithData(
                initialLoadStatus = LoadStatus.NotLoaded,
                request = PortalUserRequest(baseUrl, user),
                initialLoadableData = initialLoadableData,
                creator = { string -> json.decodeFromString(PortalUserLoadableData.serializer(), string) }
            )
        }

        /**
         * Creates a [LoadableImplWithData] with a [PortalGroupLoadableData] loadable data.
         *
         * @param loadableData the loadable data
         * @param portal the portal the group belongs to
         */
        fun createWithPortalGroupLoadableData(
            loadableData: PortalGroupLoadableData,
            portal: Portal
        ) = createForPortalGroup(
            baseUrl = portal.url,
            groupId = loadableData.id,
            initialLoadableData = loadableData,
            loadStatus = LoadStatus.NotLoaded
        )
    }
}
