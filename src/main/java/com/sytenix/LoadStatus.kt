package com.sytenix

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreLoadStatus

/**
 * Load status of a [Loadable] object.
 */
public sealed class LoadStatus(internal val coreLoadStatus: CoreLoadStatus) {
    object NotLoaded : LoadStatus(CoreLoadStatus.NOTLOADED)
    object Loaded : LoadStatus(CoreLoadStatus.LOADED)
    object Loading : LoadStatus(CoreLoadStatus.LOADING)
    /**
     * As a data class, two failures are equal only when their errors are equal; the other states
     * are singletons.
     */
    data class FailedToLoad(val error: Throwable) : LoadStatus(CoreLoadStatus.FAILEDTOLOAD)

    /**
     * Converts a core load status and optional core error into a [LoadStatus].
     */
    companion object {
        fun convertToPublic(
            coreLoadStatus: CoreLoadStatus,
            error: CoreError?
        ): LoadStatus {
            // an error present means the load failed, whatever the core status says
            error?.let {
                return FailedToLoad(it.convertToPublic())
            }
            // Reached only when error is null, so FAILEDTOLOAD lands in the throwing else branch.
            return when (coreLoadStatus) {
                // UNKNOWN maps to NotLoaded, so callers never see a status outside the four public
                // ones.
                CoreLoadStatus.NOTLOADED,
                CoreLoadStatus.UNKNOWN -> NotLoaded

                CoreLoadStatus.LOADING -> Loading
                CoreLoadStatus.LOADED -> Loaded
                // fail fast when error is null but load status is FailedToLoad
                else -> error("error cannot be null when load status is FailedToLoad")
            }
        }
    }

    /**
     * Determines if the current loadstatus is a terminal state.
     */
    fun isTerminal() =
        coreLoadStatus == CoreLoadStatus.LOADED
            || coreLoadStatus == CoreLoadStatus.FAILEDTOLOAD

    override fun toString(): String {
        return when (this) {
            is NotLoaded -> "NotLoaded"
            is Loaded -> "Loaded"
            is Loading -> "Loading"
            is FailedToLoad -> this.toString()
        }
    }
}
