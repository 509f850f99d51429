/*
 * Forwards each fling event from the flow to the listener's fling handler, running only while the
 * owner's lifecycle is at least the given state.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.FlingEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun launchAndCollectFling(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<FlingEvent>,
  listener: DefaultMapViewOnTouchListener
) {
  // Suspends until the owner is destroyed; collection is cancelled below minActiveState and starts
  // anew each time that state is reached again.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collect { event ->
      listener.onRecognizerFling(event)
    }
  }
}
