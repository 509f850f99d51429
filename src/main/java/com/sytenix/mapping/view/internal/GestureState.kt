package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.mapping.view.DoubleXY
import kotlin.math.abs

/**
 * Shared by the recognizers. They set the shouldNot flags; only DOWN and CANCEL clear them.
 */
internal class GestureState(
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) {
    /**
     * Used to check the point of contact of the last down event.
     */
    var lastDownEvent: MotionEvent? = null
        private set

    /**
     * Used to calculate the time elapsed since the last up event.
     */
    var lastUpEvent: MotionEvent? = null
        private set

    /**
     * This can be used to check if the gesture associated with this touch event should not fling.
     */
    var shouldNotFling: Boolean = false

    /**
     * This can be used to check if the gesture associated with this touch event should not pan.
     */
    var shouldNotPan: Boolean = false

    /**
     * This can be used to check if the gesture associated with this touch event should not pinch.
     */
    var shouldNotPinch: Boolean = false

    /**
     * This can be used to check if the gesture associated with this touch event should not tilt.
     */
    var shouldNotTilt: Boolean = false

    /**
     * This can be used to check if the gesture associated with this touch event should not rotate.
     */
    var shouldNotRotate: Boolean = false

    /**
     * This can be used to check if the gesture associated with this touch event should not
     * drag a Geometry Editor geometry.
     */
    var shouldNotGeometryEditorDrag: Boolean = false

    /**
     * Checks whether any pointer has moved beyond a threshold.
     */
    var hasAnyPointerMoved: Boolean = false
        private set

    private fun reset() {
        hasAnyPointerMoved = false
        shouldNotFling = false
        shouldNotRotate = false
        shouldNotPinch = false
        shouldNotTilt = false
        shouldNotPan = false
        shouldNotGeometryEditorDrag = false
    }

    /**
     * Updates the state of the gesture given the latest [event].
     */
    fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            // reset:
            MotionEvent.ACTION_DOWN -> {
                reset()
                // A copy is kept because the passed event may be reused after dispatch.
                lastDownEvent = MotionEvent.obtain(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Movement is then measured from the positions at the latest pointer down.
                lastDownEvent = MotionEvent.obtain(event)
            }

            // checks for motion
            MotionEvent.ACTION_MOVE -> checkForMotionGesture(event)

            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                // Both kinds of up are stored; the long press recognizer uses the time since it to
                // spot a double tap.
                lastUpEvent = MotionEvent.obtain(event)
            }

            // for this kind of events we reset everything
            MotionEvent.ACTION_CANCEL -> reset()
        }
    }

    private fun checkForMotionGesture(event: MotionEvent) {
        val lastDownEvent = this.lastDownEvent
        // Once true it stays true until the next DOWN or CANCEL.
        if (!hasAnyPointerMoved && lastDownEvent != null) {
            hasAnyPointerMoved = isFarFrom(event, lastDownEvent, thresholdsAndTimeouts)
        }
    }

    private fun isFarFrom(
        event: MotionEvent,
        downEvent: MotionEvent,
        thresholdsAndTimeouts: ThresholdsAndTimeouts
    ): Boolean {
        val currentPositions = (0 until event.pointerCount).map {
            DoubleXY(event.getX(it), event.getY(it))
        }
        // zip stops at the shorter list, so pointers missing from the down event are not compared.
        val components = currentPositions.zip(
            (0 until event.pointerCount).map { event.getPointerId(it) }
                .map { downEvent.findPointerIndex(it) }
                .filterNot { it == -1 }
                .map {
                    DoubleXY(
                        downEvent.getX(it),
                        downEvent.getY(it)
                    )
                }
        ) {
            a, b -> a - b
        }
        return when {
            // One pointer uses straight-line distance, e.g. (3, 4) gives 5. With several pointers,
            // any one past either axis threshold counts.
            components.size == 1 ->
                components[0].length() > thresholdsAndTimeouts.singlePointerDistanceThreshold
            components.isEmpty() -> false
            else ->
                components.any {
                    abs(it.x) > thresholdsAndTimeouts.multiPointerWidthThreshold ||
                            abs(it.y) > thresholdsAndTimeouts.multiPointerHeightThreshold
                }
        }
    }
}
