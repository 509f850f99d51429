package com.sytenix.internal.kotlinextensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches a coroutine and collects this [Flow] in the given owner's lifecycle scope
 * after the lifecycle state is at or above [minActiveState].
 */
internal fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.RESUMED,
    action: suspend CoroutineScope.(T) -> Unit
): Job {
    return owner.lifecycleScope.launch {
        // Collection is cancelled when the lifecycle falls below minActiveState and restarted when
        // it returns, so a cold flow runs again from its start.
        owner.repeatOnLifecycle(minActiveState) {
            collect { action(this, it) }
        }
    }
}
