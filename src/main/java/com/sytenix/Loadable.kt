package com.sytenix

import kotlinx.coroutines.flow.StateFlow

/**
 * An object that can be loaded asynchronously.
 */
public interface Loadable {
    /**
     * Cancels any pending loading or retry loading operation.
     */
    public fun cancelLoad()

    /**
     * The current load status [LoadStatus].
     */
    public val loadStatus: StateFlow<LoadStatus>

    /**
     * Loads the object asynchronously.
     */
    public suspend fun load(): Result<Unit>

    /**
     * Retries loading of the object.
     */
    public suspend fun retryLoad(): Result<Unit>
}
