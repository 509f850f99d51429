/*
 * Forwards each emitted value, cast to DoubleXY, to the touch listener's confirmed single-tap
 * handler; a value of another type throws ClassCastException.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class SingleTapConfirmedCollector<T>(
    private val repeatOnLifecycleScope: CoroutineScope,
    private val listener: DefaultMapViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val xy = value as DoubleXY
        listener.onRecognizerSingleTapConfirmed(xy)
    }
}
