/*
 * Ties map touch flows to a lifecycle and routes their values to DefaultMapViewOnTouchListener,
 * through collector classes or a lambda. Each LaunchAndCollect entry point uses repeatOnLifecycle,
 * which starts collection whenever the owner reaches minActiveState and cancels it when the owner
 * drops below that state. Collection restarts on the next return to that state. The single-tap
 * helper has no lifecycle handling and collects once in the caller's scope.
 */
package com.sytenix.mapping.view.internal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun LaunchAndCollectInMapViewResumed1(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<Any>,
    listener: DefaultMapViewOnTouchListener,
) {
    // Returns only once the lifecycle is destroyed, so code after a call waits until then.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        launchAndCollectInMapViewResumed1Block(flow, listener)
    }
}

internal suspend fun LaunchAndCollectInMapViewResumed10(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<GeometryEditorDragMoveEvent>,
    listener: DefaultMapViewOnTouchListener,
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        // A new collector, bound to that run's scope, is built each time collection restarts.
        flow.collect(GeometryEditorDragMoveCollector(this, listener))
    }
}

internal suspend fun LaunchAndCollectInMapViewResumed11(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    flow: Flow<GeometryEditorDragEndEvent>,
    listener: DefaultMapViewOnTouchListener,
) {
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(GeometryEditorDragEndCollector(this, listener))
    }
}

internal suspend fun CoroutineScope.collectRecognizerSingleTapConfirmed(
    flow: Flow<DoubleXY>,
    listener: DefaultMapViewOnTouchListener,
) {
    // Suspends until the flow completes or the receiver scope is cancelled.
    flow.collect(SingleTapConfirmedCollector(this, listener))
}

/**
 * The block of [LaunchAndCollectInMapViewResumed1]: the first flow collected on lifecycle ready,
 * the double taps, each passed to the listener's double-tap handler.
 */
internal suspend fun launchAndCollectInMapViewResumed1Block(
    flow: Flow<Any>,
    listener: DefaultMapViewOnTouchListener,
) {
    // A value that is not a DoubleXY throws ClassCastException and stops collection.
    flow.collect { listener.onRecognizerDoubleTap(it as DoubleXY) }
}
