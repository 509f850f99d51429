package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import android.view.VelocityTracker
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.FlingEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.zero
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Recognizes drag panning and fling gestures.
 */
internal class PanGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {

    /**
     * An instance used for keeping track of the distance a pointer or pointers has moved
     */
    private var lastMidpoint: DoubleXY = DoubleXY.zero

    private var lastVelocityX = 0.0

    private var lastVelocityY = 0.0

    /**
     * System object for keeping track of velocity
     */
    private val velocityTracker = VelocityTracker.obtain()

    private val _onPanChange: MutableSharedFlow<PanChangeEvent> =
        MutableSharedFlow<PanChangeEvent>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Pan events for the view to consume.
     */
    val onPanChange: SharedFlow<PanChangeEvent> = _onPanChange

    private val _onFling: MutableSharedFlow<FlingEvent> =
        MutableSharedFlow<FlingEvent>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Fling events for the view to consume, emitted when a fling has completed in [onTouch].
     */
    val onFling: SharedFlow<FlingEvent> = _onFling

    /**
     * This method is called when a pan occurs, it will fire an event with a DoubleXY parameter
     * describing the difference between two recent drag points.
     */
    private fun emitPan(pan: DoubleXY) {
        // lastMidpoint still advances while panning is blocked, so lifting the block does not
        // produce a jump.
        if (!currentGestureState.shouldNotPan) {
            _onPanChange.tryEmit(PanChangeEvent(pan))
        }
    }

    /**
     * Called on [MotionEvent.ACTION_UP] and calculates if momentum should come into play and fire
     * [onFling] or just stop the panning.
     */
    private fun handleFling() {
        // This flag can be set by PinchGestureRecognizer once a pinch passes its rotate lock
        // threshold with zoom enabled.
        if (currentGestureState.shouldNotFling) return

        val velocityTracker = velocityTracker
        val (velocityX, velocityY) = velocityTracker?.run {
            // Velocity in pixels per second
            computeCurrentVelocity(1000)
            Pair(getXVelocity().toDouble(), getYVelocity().toDouble())
        } ?: Pair(0.0, 0.0)

        // Only fling if the velocity exceeds the fling threshold
        val velocityXY = DoubleXY(velocityX, velocityY)
        // The magnitude is compared, so (300, 400) counts as 500 against the threshold.
        val isFlingAboveThreshold = velocityXY.length() > thresholdsAndTimeouts.flingVelocityThreshold

        if (isFlingAboveThreshold) {
            _onFling.tryEmit(FlingEvent(velocityXY))
        }
    }

    /**
     * Called on [MotionEvent.ACTION_UP] and [MotionEvent.ACTION_CANCEL] to reset the velocity state.
     */
    private fun reset() {
        lastVelocityX = 0.0
        lastVelocityY = 0.0
        velocityTracker.clear()
    }

    override fun onTouch(event: MotionEvent) {
        // Added before branching, so the ACTION_UP sample is part of the fling velocity.
        velocityTracker.addMovement(event)
        when (event.actionMasked) {
            // The midpoint is rebased when the pointer count changes, so adding or lifting a
            // finger is not read as a pan.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> lastMidpoint = event.midpoint

            MotionEvent.ACTION_MOVE -> {
                if (currentGestureState.hasAnyPointerMoved) {
                    if (!currentGestureState.shouldNotPan) {
                        // If panning isn't disabled, disable geometry editor dragging.
                        currentGestureState.shouldNotGeometryEditorDrag = true
                    }
                    // Calculate difference in drag points between this event and the last.
                    // This difference is the pan vector we want to apply to the view.
                    val currentMidpoint = event.midpoint
                    // For example, a midpoint moving from (100, 100) to (110, 95) pans by (10,
                    // -5).
                    val panVector = currentMidpoint - lastMidpoint
                    lastMidpoint = currentMidpoint
                    emitPan(panVector)
                }
            }

            MotionEvent.ACTION_UP -> {
                // This must run before reset(), which clears the tracked movements.
                handleFling()
                reset()
            }

            // A cancelled gesture never flings.
            MotionEvent.ACTION_CANCEL -> reset()
            else -> { /*do nothing, not a cased event*/
            }
        }
    }
}
