/*
 * Routes a mixed gesture flow to the touch listener under a lifecycle bound. launchAndCollectFlow
 * confines collection to periods when the owner is at least minActiveState. collectFlowResumed
 * then dispatches each value by its runtime type to the matching listener handler, with rotation
 * events going to the listener's mapViewRotator.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.FlingEvent
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun launchAndCollectFlow(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<*>,
  listener: DefaultMapViewOnTouchListener
) {
  // Each time the state is regained, collectFlowResumed runs again from a fresh collect call.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collectFlowResumed(listener)
  }
}

/**
 * Collects this gesture flow, forwarding each event to the [listener]'s handler for its type.
 * Values of other types (screen points, which several handlers take) are not forwarded.
 */
internal suspend fun Flow<*>.collectFlowResumed(listener: DefaultMapViewOnTouchListener) {
  // Each value is handled inside the collector before the next is taken, so a slow handler delays
  // every later event.
  collect { value ->
    when (value) {
      is PanChangeEvent -> listener.onRecognizerPanChange(value)
      is FlingEvent -> listener.onRecognizerFling(value)
      is ScaleChangeEvent -> listener.onRecognizerScaleChange(value)
      is RotationChangeEvent -> listener.mapViewRotator.onRotationChangeEvent(value)
      is GeometryEditorDragMoveEvent -> listener.onGeometryEditorDragRecognizerMove(value)
      is GeometryEditorDragEndEvent -> listener.onGeometryEditorDragRecognizerEnd(value)
    }
  }
}
