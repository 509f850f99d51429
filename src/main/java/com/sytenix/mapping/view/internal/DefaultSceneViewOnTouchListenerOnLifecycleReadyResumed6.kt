/*
 * Passes each two-pointer tap position from the flow to onRecognizerTwoPointerTap, collecting only
 * while the owner is at least at minActiveState.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.Flow

private suspend fun DefaultSceneViewOnTouchListener.onLifecycleReadyResumed6(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<DoubleXY>,
) {
    // Returns only once the owner is destroyed.
    owner.repeatOnLifecycle(
        minActiveState
    ) {
        flow.collect { xy ->
            onRecognizerTwoPointerTap(xy)
        }
    }
}
