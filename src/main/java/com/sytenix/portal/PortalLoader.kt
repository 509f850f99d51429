package com.sytenix.portal

import com.sytenix.LoadStatus
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreLoadable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A loader for loading portal.
 */
internal class PortalLoader(corePortal: CoreLoadable) :
    LoadableImplWithCore(corePortal) {

    // Result returned from fetching portal info.
    private var loadableData: Result<PortalInfo>? = null

    // Used to ensure that only one load action runs at a time.
    private val mutex = Mutex()

    /**
     * The portal needs to be accessible to set the portalInfo. This is set by the caller
     * immediately after instantiating the loader.
     */
    lateinit var portal: Portal

    /**
     * Loads the portal by fetching portal info and native core load.
     *
     * @returns the result of the load operation.
     */
    override suspend fun load(): Result<Unit> = runCatching {
        // Reads the status once without the lock. Only NotLoaded takes the mutex, so calls on a
        // loaded, failed or loading portal never wait on it.
        when (val status = loadStatus.value) {
            is LoadStatus.NotLoaded -> {
                mutex.withLock {
                    // Re-read under the lock, because a caller that waited on the mutex may find
                    // the earlier holder already finished and must report that outcome instead of
                    // loading again.
                    when (loadStatus.value) {
                        // still not loaded after acquiring the lock, so this call performs the load.
                        LoadStatus.NotLoaded -> {
                            // Set before the fetch so callers arriving during it take the Loading
                            // branch and wait on the status flow rather than on the mutex.
                            updateStatus(LoadStatus.Loading)
                            // Fetch the portal info.
                            // A cancelled fetch is recorded as FailedToLoad, so waiting callers finish,
                            // and then rethrown.
                            val portalInfoResult = runCatching { portal.fetchPortalInfo() }
                                .getOrElse { updateStatus(LoadStatus.FailedToLoad(it)); throw it }
                            if (portalInfoResult.isFailure) {
                                // if fetching portal info fails, the portal fails to load.
                                val exception = portalInfoResult.exceptionOrNull()!!
                                updateStatus(LoadStatus.FailedToLoad(exception))
                                // runCatching is inline, so this returns from load itself and
                                // skips getOrElse; the status is already FailedToLoad, and
                                // withLock still releases the mutex.
                                return Result.failure(exception)
                            }
                            // Portal info is expected to always be loaded before portal is loaded.
                            loadableData = portalInfoResult
                            val result = super.load()
                            // On core load failure the fetched info is discarded and the portal
                            // receives the error instead.
                            result.exceptionOrNull()?.let {
                                loadableData = null
                                // If portal load or fetching portal info fails, portal info must be
                                // set to null.
                                portal.setPortalInfoOrError(null, it)
                            }
                            // Only reached when the core load succeeded, so loadableData still
                            // holds the successful fetch.
                            if (result.isSuccess) {
                                // If portal load succeeds, portal info must be set.
                                portal.setPortalInfoOrError(loadableData?.getOrNull(), null)
                            }
                            result
                        }
                        is LoadStatus.FailedToLoad -> {
                            Result.failure((loadStatus.value as LoadStatus.FailedToLoad).error)
                        }
                        is LoadStatus.Loaded -> {
                            Result.success(Unit)
                        }
                        else -> {
                            // The IllegalStateException thrown here is caught by runCatching and
                            // recorded as FailedToLoad by getOrElse.
                            error("load status expected to be Loaded or FailedToLoad")
                        }
                    }
                }
            }
            is LoadStatus.Loading -> {
                // if already loading, suspend until the load status is in a terminal state
                loadStatus.takeWhile { !it.isTerminal() }.collect()

                // takeWhile stops at the first terminal status, so this read is expected to see
                // Loaded or FailedToLoad.
                when (val newStatus = loadStatus.value) {
                    is LoadStatus.FailedToLoad -> Result.failure(newStatus.error)
                    is LoadStatus.Loaded -> Result.success(Unit)
                    else -> {
                        error("load status expected to be Loaded or FailedToLoad")
                    }
                }
            }
            is LoadStatus.Loaded -> {
                // if the portal is already loaded, return success
                Result.success(Unit)
            }
            is LoadStatus.FailedToLoad -> {
                // if the portal had a load error, return the error
                Result.failure(status.error)
            }
        }
    }.getOrElse {
        // if we caught a cancellation exception, rethrow it so we
        // truly cancel the parent coroutine
        if (it is CancellationException) throw it

        // update the load status with the error we caught
        updateStatus(LoadStatus.FailedToLoad(it))

        // return a failed result for all other exception types
        Result.failure(it)
    }

    /**
     * Retries the load operation.
     * This function should be called after a previous load operation has failed.
     * @returns the result of the load operation.
     */
    override suspend fun retryLoad(): Result<Unit> = runCatching {
        // Unlike load, a previous failure is not returned as it is: FailedToLoad takes the lock
        // and loads again.
        when (val status = loadStatus.value) {
            is LoadStatus.NotLoaded, is LoadStatus.FailedToLoad -> {
                mutex.withLock {
                    // Re-checked under the lock, so if another retry already reached Loaded,
                    // success is returned without a second load.
                    when (loadStatus.value) {
                        // still not loaded or failed after acquiring the lock, so this call performs the load.
                        LoadStatus.NotLoaded,
                        is LoadStatus.FailedToLoad -> {
                            updateStatus(LoadStatus.Loading)
                            // fetch the portal info first before attempting to retry the load
                            // A cancelled fetch is recorded as FailedToLoad, so waiting callers finish,
                            // and then rethrown.
                            val portalInfoResult = runCatching { portal.fetchPortalInfo() }
                                .getOrElse { updateStatus(LoadStatus.FailedToLoad(it)); throw it }
                            if (portalInfoResult.isFailure) {
                                // if fetching portal info fails, the portal fails to load.
                                val exception = portalInfoResult.exceptionOrNull()!!
                                updateStatus(LoadStatus.FailedToLoad(exception))
                                // As in load, this returns from retryLoad directly and leaves the
                                // status FailedToLoad.
                                return Result.failure(exception)
                            }
                            // Portal info is expected to always be loaded before portal is loaded.
                            loadableData = portalInfoResult
                            val result = super.retryLoad()
                            result.exceptionOrNull()?.let {
                                loadableData = null
                                // if portal load or fetching portal info fails, portal info must be
                                // set to null.
                                portal.setPortalInfoOrError(null, it)
                            }
                            if (result.isSuccess) {
                                // If portal load succeeds, portal info must be set.
                                portal.setPortalInfoOrError(loadableData?.getOrNull(), null)
                            }
                            result
                        }
                        is LoadStatus.Loaded -> {
                            Result.success(Unit)
                        }
                        else -> {
                            error("load status expected to be Loaded or FailedToLoad")
                        }
                    }
                }
            }
            is LoadStatus.Loading -> {
                // if already loading, suspend until the load status is in a terminal state
                loadStatus.takeWhile { !it.isTerminal() }.collect()

                when (val newStatus = loadStatus.value) {
                    is LoadStatus.FailedToLoad -> Result.failure(newStatus.error)
                    is LoadStatus.Loaded -> Result.success(Unit)
                    else -> {
                        error("load status expected to be Loaded or FailedToLoad")
                    }
                }
            }
            is LoadStatus.Loaded -> {
                // if the portal is already loaded, return success
                Result.success(Unit)
            }
        }
    }.getOrElse {
        // if we caught a cancellation exception, rethrow it so we
        // truly cancel the parent coroutine
        if (it is CancellationException) throw it

        // update the load status with the error we caught
        updateStatus(LoadStatus.FailedToLoad(it))

        // return a failed result for all other exception types
        Result.failure(it)
    }
}
