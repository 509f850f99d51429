/*
 * Forwards each value a flow emits to the touch listener's drag-end handler, one call per value,
 * in emission order.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class GeometryEditorDragEndCollector<T>(
    private val repeatOnLifecycleScope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException, ending the collection.
        val event = value as GeometryEditorDragEndEvent
        listener.onGeometryEditorDragRecognizerEnd(event)
    }
}
