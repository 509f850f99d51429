package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The block [ResumedFlowLauncher] runs each time the lifecycle reaches its state: collects [flow]
 * into the [listener] until the block's scope is cancelled.
 */
internal class ResumedFlowBlock<T>(
    private val flow: Flow<T>,
    private val listener: DefaultMapViewOnTouchListener
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collectFlowResumed(listener)
    }
}
