/*
 * Delivers each tilt change event from the flow to the listener's tilt handler, collecting only
 * while the owner's lifecycle is at least minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.TiltChangeEvent
import kotlinx.coroutines.flow.Flow

/** Collect the tilt event flow. */
internal suspend fun collectTiltEvents(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<TiltChangeEvent>,
  listener: DefaultSceneViewOnTouchListener
) {
  // Each restart collects the flow again, so a cold flow starts over from its beginning.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collect { event -> listener.onRecognizerTilt(event) }
  }
}
