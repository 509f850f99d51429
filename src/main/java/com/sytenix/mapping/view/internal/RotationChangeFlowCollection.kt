package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects from the given [flow], handing the [scope] to the collector.
 * */
internal class RotationChangeFlowCollection(
    private val flow: Flow<RotationChangeEvent>,
    private val listener: DefaultMapViewOnTouchListener
)
{
    /**
     * Each call wraps a new collector and returns only when the flow completes or this coroutine
     * is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(RotationChangeCollector(scope, listener))
    }
}
