package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import com.sytenix.internal.viewextensions.distanceTo
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Recognizes double tap gestures by listening to touch events.
 */
internal class DoubleTapGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {

  /**
   * The touch events the recognizer expects next.
   */
  enum class WaitingState { WAITING_FOR_FIRST_DOWN, WAITING_FOR_FIRST_UP, WAITING_FOR_SECOND_DOWN, WAITING_FOR_SECOND_UP }

  // The previous up event of the first down-up sequence.
  private lateinit var previousTapUp: MotionEvent

  /**
   * The recognizer's internal state. Depending on what event types have been already
   * consumed by the recognizer, there is a different set of expected events. E.g.,
   * if nothing has been consumed, recognizer is waiting for the first ACTION_DOWN.
   * This also guards against events (in particular ACTION_UP) arriving if one of the
   * recognizers already moved past their initialization phase. E.g., if the there was
   * only one down-up sequence and that sequence was a single finger drag, we may
   * receive an ACTION_UP, even though we would expect an ACTION_DOWN.
   */
  private var waitingState = WaitingState.WAITING_FOR_FIRST_DOWN

  private val _onDoubleTap: MutableSharedFlow<DoubleXY> = MutableSharedFlow<DoubleXY>(0, 1, BufferOverflow.DROP_OLDEST)
  /**
   * Emits when a double tap gesture is detected.
   */
  val onDoubleTap: SharedFlow<DoubleXY> = _onDoubleTap

  private fun emitDoubleTap(event: MotionEvent) {
    // tryEmit never suspends; its result is ignored, so a tap the flow cannot accept is dropped.
    _onDoubleTap.tryEmit(DoubleXY(event.x, event.y))
  }

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_FIRST_DOWN
  }

  override fun onTouch(event: MotionEvent) {
    when (event.actionMasked) {
      ACTION_DOWN -> when (waitingState) {
        WaitingState.WAITING_FOR_FIRST_DOWN -> {
          // The first down event starts a potential double tap.
          waitingState = WaitingState.WAITING_FOR_FIRST_UP
        }

        WaitingState.WAITING_FOR_SECOND_DOWN -> {
          // Ensure that touch down event being processed does not exceed the double tap timeout
          waitingState =
            if (event.timeSince(previousTapUp) < thresholdsAndTimeouts.doubleTapTimeout) {
              WaitingState.WAITING_FOR_SECOND_UP
            } else {
              WaitingState.WAITING_FOR_FIRST_UP
            }
        }

        // A down while an up is expected resets fully, so this down does not start a new sequence.
        WaitingState.WAITING_FOR_FIRST_UP,
        WaitingState.WAITING_FOR_SECOND_UP -> reset()
      }

      ACTION_MOVE -> {
        // Once any pointer has moved, the sequence is a drag, not a tap.
        if (currentGestureState.hasAnyPointerMoved) reset()
      }

      ACTION_UP, ACTION_POINTER_DOWN, ACTION_POINTER_UP, ACTION_CANCEL -> {
        when (event.actionMasked) {
          ACTION_UP -> {
            // Ups arriving in other states, such as the end of a drag, are ignored.
            if (waitingState != WaitingState.WAITING_FOR_FIRST_UP && waitingState != WaitingState.WAITING_FOR_SECOND_UP) return
            val lastDownEvent = currentGestureState.lastDownEvent
              ?: return reset()
            if (event.timeSince(lastDownEvent) >= thresholdsAndTimeouts.longPressTimeout) {
              // The duration between a down event and up event is at least the long press timeout.
              // This implies the tap was a long click, so it's neither a valid single tap nor a double tap.
              reset()
              return
            }

            if (waitingState == WaitingState.WAITING_FOR_FIRST_UP) {
              // The first sequence was a valid single tap; remember its up event and wait for the second down.
              waitingState = WaitingState.WAITING_FOR_SECOND_DOWN
              // If the gesture state holds no up event, this up event is copied and kept instead.
              previousTapUp = currentGestureState.lastUpEvent
                ?: MotionEvent.obtain(event)
            } else { // waitingState == WAITING_FOR_SECOND_UP
              // The second up event was processed, and emit a double tap event if conditions are met.
              val isTapCloseToPreviousTap by lazy {
                event.distanceTo(previousTapUp) <= thresholdsAndTimeouts.maxDistanceBetweenDoubleTaps
              }
              // The timeout is measured from the first up to the second up, which is stricter than
              // the check on the second down.
              if (event.timeSince(previousTapUp) < thresholdsAndTimeouts.doubleTapTimeout && isTapCloseToPreviousTap) {
                emitDoubleTap(event)
              }
              reset()
            }
          }

          // Adding or lifting another finger, or a cancel, ends any tap sequence.
          ACTION_POINTER_DOWN,
          ACTION_POINTER_UP,
          ACTION_CANCEL -> {
            reset()
          }
        }
      }
    }
  }
}
