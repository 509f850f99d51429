package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Launches a collection of the given [flow] on a coroutine whenever the lifecycle of the given
 * [owner] is at least in the given [minActiveState]. The collection will be cancelled if the
 * lifecycle falls below that state, and will be restarted if it is in that state again.
 */
internal class ScaleChangeLifecycleCollection(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<ScaleChangeEvent>,
    private val listener: DefaultMapViewOnTouchListener
)
{
    /**
     * Does not return until the owner's lifecycle is destroyed. Passing INITIALIZED as
     * minActiveState makes repeatOnLifecycle throw.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Bind the scope to the lifecycle.
        // The flow block will be run when the lifecycle for the source is at least in the given state.
        // It will be cancelled while the lifecycle bound to the source falls below that state,
        // and re-started if the lifecycle is in that state again.
        owner.repeatOnLifecycle(minActiveState) {
            // Collection restarts from scratch each time. Scale events emitted while the lifecycle
            // is below minActiveState are not forwarded.
            ScaleChangeFlowCollection(flow, listener).invoke(this)
        }
    }
}
