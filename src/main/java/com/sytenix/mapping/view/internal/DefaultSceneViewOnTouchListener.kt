package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.RotationChangeEvent
import kotlinx.coroutines.flow.Flow

/**
 * repeatOnLifecycle cancels collection when the owner drops below minActiveState and restarts the
 * block when it returns to that state.
 */
private suspend fun collectSceneViewEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<Any?>,
  listener: DefaultSceneViewOnTouchListener
) = owner.repeatOnLifecycle(minActiveState) {
  // Each restart builds a new SceneViewCollector, so no collector outlives one active period.
  flow.collect(SceneViewCollector(this, listener))
}

private suspend fun collectRotationEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<RotationChangeEvent>,
  listener: DefaultSceneViewOnTouchListener
) = owner.repeatOnLifecycle(minActiveState) {
  flow.collect { event -> listener.onRecognizerRotationChangeEvent(event) }
}
