package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.internal.viewextensions.span
import com.sytenix.mapping.view.InteractionOptions
import com.sytenix.mapping.view.ScaleChangeEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.math.max

/**
 * Recognizes pinch to zoom in and out gestures.
 */
internal class PinchGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
    private val interactionOptions: InteractionOptions,
) : GestureRecognizer {
    /**
     * Tracks whether rotation and fling have already been disabled for this gesture.
     * */
    private var hasDisabledRotatationAndFling = false

    /**
     * Tracks whether tilt has already been disabled for this gesture.
     * */
    private var hasDisabledTilt = false

    /**
     * The span between the pointers when the pinch started.
     */
    private var initialSpan = 1.0

    /**
     * The span between the pointers at the last handled event.
     */
    private var currentSpan = 1.0

    private val _onScaleChange: MutableSharedFlow<ScaleChangeEvent> =
        MutableSharedFlow<ScaleChangeEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onScaleChange: SharedFlow<ScaleChangeEvent> = _onScaleChange

    /**
     * Sees if the ratio of the current span to the initial span is far enough away from 1 to pass
     * the given threshold.
     * */
    private fun compareToThreshold(
        threshold: Double,
    ): Boolean {
        val rotateThreshold = threshold
        val rotateFactor = currentSpan / initialSpan
        // For example, with threshold 0.1 this is true when the ratio is above 1.1 or below 0.9,
        // so a span of 230 after starting at 200 (ratio 1.15) passes.
        return !(((1.0f + rotateThreshold) >= rotateFactor) and
                ((1.0f - rotateThreshold) <= rotateFactor))
    }

    /**
     * Resets the spans and the lock flags for the next gesture
     * */
    private fun reset() {
        initialSpan = 1.0
        currentSpan = 1.0
        hasDisabledRotatationAndFling = false
        hasDisabledTilt = false
    }

    override fun onTouch(event: MotionEvent) {
        // If we want to lock out pinching at some point in the gesture, return as soon as possible
        // as to avoid doing trig and other hard calculations. Make sure to let through up and
        // cancel events to avoid setting ourselves in a state where we never reset.
        if (currentGestureState.shouldNotPinch &&
            event.actionMasked != MotionEvent.ACTION_UP &&
            event.actionMasked != MotionEvent.ACTION_CANCEL
        ) return

        when (event.actionMasked) {
            // Clearing the lock flags lets the next gesture apply its locks again.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP -> reset()

            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP ->  {
                // When the number of pointers changes, initialSpan and currentSpan are set to the
                // new pinch distance.
                currentSpan = event.span(event.midpoint)
                initialSpan = currentSpan
            }

            MotionEvent.ACTION_MOVE -> {
                // Only pinch with more than one pointer once a pointer has moved
                if (event.pointerCount <= 1 || !currentGestureState.hasAnyPointerMoved) return

                val current = event.midpoint
                val span = event.span(current)

                // Return early to avoid dividing by zero
                if (initialSpan == 0.0 || span == 0.0 || currentSpan == 0.0) return

                // Once the rotate lock threshold has been exceeded, and zoom is enabled,
                // disable rotation, fling and geometry editor drag.
                val isPastRotateLockThreshold by lazy {
                    // Lazy, so the ratio is only computed while the flag is still unset, because
                    // && short-circuits.
                    compareToThreshold(
                        threshold = thresholdsAndTimeouts.pinchRotateLockThreshold.toDouble()
                    )
                }
                if (!hasDisabledRotatationAndFling && isPastRotateLockThreshold) {
                    if (interactionOptions.isZoomEnabled) {
                        val gestureState = currentGestureState
                        gestureState.shouldNotRotate = true
                        gestureState.shouldNotFling = true
                        gestureState.shouldNotGeometryEditorDrag = true
                    }
                    // Set even when zoom is disabled, so this check does not run again during the
                    // gesture.
                    hasDisabledRotatationAndFling = true
                }

                // Once the tilt lock threshold has been exceeded, disable tilt.
                val isPastTiltLockThreshold by lazy {
                    compareToThreshold(
                        threshold = thresholdsAndTimeouts.pinchTiltLockThreshold.toDouble()
                    )
                }
                if (!hasDisabledTilt && isPastTiltLockThreshold) {
                    // PanAndTiltGestureRecognizer forces panning once this is set.
                    currentGestureState.shouldNotTilt = true
                    hasDisabledTilt = true
                }

                // Amplify the change in span by 1.3 and keep the scale factor at least 0.01.
                val zoomFactor = 1.3 * ((span / currentSpan) - 1) + 1
                // For example, going from 200 to 220 gives 1.13. Going from 200 to 20 gives -0.17,
                // which is raised to 0.01.
                val scaleFactor = max(zoomFactor, 0.01)

                // The current midpoint is the center of the scale.
                _onScaleChange.tryEmit(ScaleChangeEvent(current, scaleFactor))
                // Each event scales relative to the previous event. initialSpan is only used for
                // the lock thresholds.
                currentSpan = span
            }

            else -> { /*do nothing, not a cased event*/ }
        }
    }
}
