package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun launchAndCollectFlow(
  owner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  flow: Flow<*>,
  listener: DefaultMapViewOnTouchListener
) {
  // Suspends until the owner is destroyed; collection is cancelled below minActiveState and
  // restarts on re-entry.
  owner.repeatOnLifecycle(minActiveState) {
    flow.collectFlowResumed(listener)
  }
}
