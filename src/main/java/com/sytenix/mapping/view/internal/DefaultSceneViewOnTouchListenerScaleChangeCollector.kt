package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.flow.FlowCollector

private class DefaultSceneViewOnTouchListenerScaleChangeCollector(
    private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<ScaleChangeEvent?> {
    /**
     * A null event is forwarded unchanged; onRecognizerScaleChange must accept it.
     */
    override suspend fun emit(value: ScaleChangeEvent?) = listener.onRecognizerScaleChange(value)
}
