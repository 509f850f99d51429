package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects from the given [flow], handing the [scope] to the collector.
 * */
internal class ScaleChangeFlowCollection(
    private val flow: Flow<ScaleChangeEvent>,
    private val listener: DefaultMapViewOnTouchListener
)
{
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ScaleChangeCollector(scope, listener))
    }
}
