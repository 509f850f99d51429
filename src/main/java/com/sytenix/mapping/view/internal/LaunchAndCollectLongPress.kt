/*
 * Sends each long-press screen point from the flow to the listener's long-press handler while the
 * owner's lifecycle is at least minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.Flow

internal suspend fun launchAndCollectLongPress(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<DoubleXY>,
  listener: DefaultMapViewOnTouchListener
) {
  // This call returns only once the owner is destroyed, so the caller's coroutine stays suspended
  // here until then.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collect { xyDouble ->
      listener.onRecognizerLongPress(xyDouble)
    }
  }
}
