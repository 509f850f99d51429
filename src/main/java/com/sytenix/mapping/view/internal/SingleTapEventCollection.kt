/*
 * Forwards each single-tap point from the flow to the listener's confirmed-tap handler while the
 * owner's lifecycle is at least minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.Flow

/** Collect the single tap event flow. */
internal suspend fun collectSingleTapEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<DoubleXY>,
  listener: DefaultSceneViewOnTouchListener
) {
  // This call suspends the calling coroutine until the lifecycle is destroyed.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collect { xy -> listener.onRecognizerSingleTapConfirmed(xy) }
  }
}
