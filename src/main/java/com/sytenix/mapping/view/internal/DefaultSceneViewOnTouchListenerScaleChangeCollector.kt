/*
 * Adapts a DefaultSceneViewOnTouchListener into a FlowCollector, so scale change events can be
 * collected straight into it.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state beyond the listener it wraps.
 */
private class DefaultSceneViewOnTouchListenerScaleChangeCollector(
    private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<ScaleChangeEvent> {
    /**
     * Each event is forwarded unchanged to onRecognizerScaleChange.
     */
    override suspend fun emit(value: ScaleChangeEvent) = listener.onRecognizerScaleChange(value)
}
