/*
 * Passes each long-press position from the flow to onRecognizerLongPress, collecting only while
 * the owner is at least at minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.Flow

private suspend fun DefaultSceneViewOnTouchListener.onLifecycleReadyResumed7(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<DoubleXY>,
) {
    owner.repeatOnLifecycle(
        minActiveState
    ) {
        // Each drop below minActiveState cancels this collect.
        flow.collect { xy ->
            onRecognizerLongPress(xy)
        }
    }
}
