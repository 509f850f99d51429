/*
 * Ends the scale change chain: ScaleChangeFlowCollection collects with this, passing each event
 * straight to the listener.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted scale change event to the [listener].
 * */
internal class ScaleChangeCollector(
    private val scope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<ScaleChangeEvent> {

    override suspend fun emit(value: ScaleChangeEvent) {
        // Each event is handled before the next is collected.
        listener.onRecognizerScaleChange(value)
    }

}
