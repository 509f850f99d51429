package com.sytenix.mapping.view.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Notifies the map view rotator of the [listener] each time a rotation start is emitted.
 * */
internal class RotationStartCollector(
    private val scope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<Unit> {

    /**
     * The Unit value carries no data. Each emission alone signals a rotation start.
     */
    override suspend fun emit(value: Unit) {
        listener.mapViewRotator.onRotationStartEvent()
    }

}
