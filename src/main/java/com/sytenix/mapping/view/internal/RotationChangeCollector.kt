package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted rotation change event to the map view rotator of the [listener].
 * */
internal class RotationChangeCollector(
    private val scope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<RotationChangeEvent> {

    /**
     * Events reach the rotator one at a time, in emission order, and the flow waits while this
     * call runs.
     */
    override suspend fun emit(value: RotationChangeEvent) {
        listener.mapViewRotator.onRotationChangeEvent(value)
    }

}
