/*
 * Calls the listener's fling handler once per emitted Unit while the owner's lifecycle is at least
 * minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Collect the fling event flow. */
internal suspend fun collectFlingEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<Unit>,
  listener: DefaultSceneViewOnTouchListener
) {
  // Dropping below that state cancels collection, and returning to it starts a new collect.
  owner.repeatOnLifecycle(minActiveState) { flow.collect { listener.onRecognizerFling() } }
}
