package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects from the given [flow], handing the [scope] to the collector.
 * */
internal class RotationStartFlowCollection(
    private val flow: Flow<Unit>,
    private val listener: DefaultMapViewOnTouchListener
)
{
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(RotationStartCollector(scope, listener))
    }
}
