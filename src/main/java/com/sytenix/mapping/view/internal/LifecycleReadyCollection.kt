package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Helper extensions for [DefaultMapViewOnTouchListener] to collect flows while its lifecycle owner is active.
 */

/**
 * Launches a coroutine in [owner]'s lifecycle scope and collects this flow, passing each value to [action],
 * whenever [owner]'s lifecycle is at least [minActiveState].
 */
internal suspend inline fun <T> Flow<T>.launchAndCollectInMapViewResumed(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    crossinline action: suspend CoroutineScope.(T) -> Unit
) {
    // Returns once launched without waiting for collection; the coroutine ends when the owner is
    // destroyed.
    owner.lifecycleScope.launch {
        // Collection is cancelled when the lifecycle drops below minActiveState and starts over
        // with a fresh collect when it returns.
        owner.repeatOnLifecycle(minActiveState) {
            collect { action(it) }
        }
    }
}

/**
 * Collects the two-pointer tap flow whenever [owner]'s lifecycle is at least [minActiveState]
 * and feeds each tap to the listener.
 */
internal suspend fun DefaultMapViewOnTouchListener.collectTwoPointerTapsWhenResumed(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<DoubleXY>
) {
    owner.lifecycleScope.launch {
        // Taps emitted while below minActiveState are not delivered.
        owner.repeatOnLifecycle(minActiveState) {
            flow.collect { xy ->
                onRecognizerTwoPointerTap(xy)
            }
        }
    }
}
