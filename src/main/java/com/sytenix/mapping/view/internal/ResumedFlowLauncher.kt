package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Launches a collection of the given [flow] on a coroutine whenever the lifecycle of the given
 * [owner] is at least in the given [minActiveState]. The collection will be cancelled if the
 * lifecycle falls below that state, and will be restarted if it is in that state again.
 */
internal class ResumedFlowLauncher<T>(
    private val owner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val flow: Flow<T>,
    private val listener: DefaultMapViewOnTouchListener
)
{
    /**
     * Suspends until the owner is destroyed. minActiveState must not be INITIALIZED, or
     * repeatOnLifecycle throws.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Bind the scope to the lifecycle.
        // The flow block will be run when the lifecycle for the source is at least in the given state.
        // It will be cancelled while the lifecycle bound to the source falls below that state,
        // and re-started if the lifecycle is in that state again.
        owner.repeatOnLifecycle(minActiveState) {
            // Built anew on each restart and given the block's scope, which is cancelled when the
            // lifecycle drops below minActiveState.
            ResumedFlowBlock(flow, listener).invoke(this)
        }
    }
}
