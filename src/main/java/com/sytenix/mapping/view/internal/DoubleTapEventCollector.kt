/*
 * Passes each value emitted into this collector to the listener's double-tap handler.
 */
package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Collect the double tap event flow. */
internal class DoubleTapEventCollector<T>(
  private val scope: CoroutineScope,
  private val listener: DefaultSceneViewOnTouchListener,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Each value must be a non-null DoubleXY, or the cast throws.
    listener.onRecognizerDoubleTap(value as DoubleXY)
  }
}
