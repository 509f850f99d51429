/*
 * Passes each pan change event from the flow to the listener's pan handler while the owner's
 * lifecycle is at least minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.PanChangeEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun launchAndCollectPanChange(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<PanChangeEvent>,
  listener: DefaultMapViewOnTouchListener
) {
  // Collection stops when the lifecycle falls below minActiveState and starts again when that
  // state is reached again.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collect { event ->
      listener.onRecognizerPanChange(event)
    }
  }
}
