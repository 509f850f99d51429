package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A GestureRecognizer for a two-pointer tap event. The resulting value is exposed as a flow of
 * DoubleXY.
 *
 * @property currentGestureState the shared instance of [GestureState] that holds info about any
 * touch event currently in progress
 */
internal class TwoPointerTapGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {

    /**
     * A state machine that allows this GestureRecognizer to understand what step of the gesture
     * has been reached so far.
     * - [WAITING_FOR_FIRST_DOWN]: The initial state. This recognizer starts with the
     *                             assumption that a two-pointer tap gesture is not in progress
     *                             and will wait for an initial down event.
     * - [WAITING_FOR_SECOND_DOWN]: This state means that one pointer is down, and we are waiting
     *                              for a second.
     * - [WAITING_FOR_UP]: This state means that two pointers are down and we are waiting for the
     *                     final up event
     */
    private enum class WaitingState { WAITING_FOR_FIRST_DOWN, WAITING_FOR_SECOND_DOWN, WAITING_FOR_UP }
    private var waitingState = WaitingState.WAITING_FOR_FIRST_DOWN

    /**
     * The first pointer down event that occurs in this gesture.
     */
    private var firstEventInGesture: MotionEvent? = null

    /**
     * tryEmit never suspends. The single buffer slot lets one tap wait for a slow collector, and
     * further taps are dropped while it is full.
     */
    private val _onTwoPointerTap = MutableSharedFlow<DoubleXY>(extraBufferCapacity = 1)

    /**
     * Emits when a two-pointer tap gesture occurs: that is, when two pointers are placed on the
     * screen and then lifted without spending too long on the screen or moving very far.
     * The emitted value is a DoubleXY describing the position of the tap, which is located halfway
     * between the two pointers.
     */
    val onTwoPointerTap: SharedFlow<DoubleXY> = _onTwoPointerTap

    /**
     * Emits the new, two-pointer tap event onto [_onTwoPointerTap].
     *
     * @param event the MotionEvent to base the new event value on
     */
    private fun emitTwoPointerTap(event: MotionEvent) {
        // The position is the midpoint between the pointers in the event given, not where they are
        // lifted.
        _onTwoPointerTap.tryEmit(event.midpoint)
    }

    /**
     * Resets this recognizer to its initial, default state.
     */
    private fun reset() {
        waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
        firstEventInGesture = null
    }

    /**
     * Uses the provided [event] to check if the conditions are met to consider this a two-pointer
     * tap gesture. Based on these conditions, this GestureRecognizer will emit a new two-pointer
     * tap event via [onTwoPointerTap] or reset itself.
     *
     * @param event the received MotionEvent
     */
    override fun onTouch(event: MotionEvent) {
        // ACTION_POINTER_UP is not handled, so lifting one of two pointers keeps WAITING_FOR_UP
        // and the tap completes on the final ACTION_UP.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                when (waitingState) {
                    WaitingState.WAITING_FOR_FIRST_DOWN -> {
                        waitingState = WaitingState.WAITING_FOR_SECOND_DOWN
                        // The gesture start is taken from the shared state's last down event, not
                        // from this event.
                        firstEventInGesture = currentGestureState.lastDownEvent
                    }
                    // This down resets to the initial state rather than starting a new tap, so a
                    // following down is needed to begin again.
                    WaitingState.WAITING_FOR_SECOND_DOWN,
                    WaitingState.WAITING_FOR_UP -> reset()
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                when (waitingState) {
                    WaitingState.WAITING_FOR_FIRST_DOWN -> {
                        // We should not have gotten a POINTER_DOWN event this early. Ignore.
                    }

                    WaitingState.WAITING_FOR_SECOND_DOWN -> {
                        waitingState = WaitingState.WAITING_FOR_UP
                    }

                    // A third pointer means this is not a two-pointer tap.
                    WaitingState.WAITING_FOR_UP -> reset()
                }
            }

            MotionEvent.ACTION_UP -> {
                when (waitingState) {
                    // The state is already initial, so the reset below is skipped.
                    WaitingState.WAITING_FOR_FIRST_DOWN -> {
                        // There shouldn't be an UP event before a DOWN event
                        return
                    }

                    // No state change here; the reset after this when clears it.
                    WaitingState.WAITING_FOR_SECOND_DOWN -> {
                        // We encountered an up event before someone completed a second down event
                        // That's not okay, so reset.
                    }

                    WaitingState.WAITING_FOR_UP -> {
                        val firstEvent = firstEventInGesture
                        if (firstEvent != null) {
                            val lastDownEvent = currentGestureState.lastDownEvent
                            // Time from the first down to this up must stay under the long-press
                            // timeout, or the gesture counts as a press instead of a tap.
                            if (lastDownEvent != null &&
                                event.timeSince(firstEvent) < thresholdsAndTimeouts.longPressTimeout
                            ) {
                                emitTwoPointerTap(lastDownEvent)
                            }
                        }
                    }
                }

                // Every ACTION_UP ends the attempt, whether or not a tap was emitted.
                reset()
            }
            MotionEvent.ACTION_MOVE -> {
                // Any movement reported by the shared state cancels the tap in every state, even
                // before the second pointer lands.
                if (currentGestureState.hasAnyPointerMoved) {
                    // Two-pointer taps do not allow movement. Reset.
                    reset()
                }
            }
        }
    }
}
