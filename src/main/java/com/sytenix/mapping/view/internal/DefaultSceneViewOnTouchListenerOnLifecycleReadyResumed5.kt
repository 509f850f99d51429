/*
 * Forwards each scale change event to onRecognizerScaleChange while the owner's lifecycle stays at
 * least at minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.flow.Flow

private suspend fun DefaultSceneViewOnTouchListener.onLifecycleReadyResumed5(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<ScaleChangeEvent>,
) {
    // Collection is cancelled when the lifecycle drops below that state and restarts on re-entry,
    // and this call suspends until the owner is destroyed.
    owner.repeatOnLifecycle(
        minActiveState
    ) {
        flow.collect { scaleChangeEvent ->
            onRecognizerScaleChange(scaleChangeEvent)
        }
    }
}
