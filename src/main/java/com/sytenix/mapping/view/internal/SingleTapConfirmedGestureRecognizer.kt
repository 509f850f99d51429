package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.timeSince
import com.sytenix.mapping.view.DoubleXY
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * SingleTapConfirmedGestureRecognizer
 *
 * Propagates single touch confirmed gesture flow events. That is, an event fires after a single finger taps
 * onto the screen and lifts, and a timer elapses thereafter. There wasn't a double tap within the timer.
 * The timer runs on the main dispatcher, in the scope provided by getCoroutineScope.
 */
internal class SingleTapConfirmedGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
  private val getCoroutineScope: () -> CoroutineScope
) : GestureRecognizer {

  /**
   * onSingleTapConfirmed
   *
   * `SharedFlow` of position of single touch taps
   * SingleTaps are view coordinates.
   * */
  private val _onSingleTapConfirmed = MutableSharedFlow<DoubleXY>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  /**
   * tryEmit into one DROP_OLDEST slot never fails, so a confirmed tap is not lost for a slow
   * collector; only an older unread tap can be dropped.
   */
  val onSingleTapConfirmed: SharedFlow<DoubleXY> = _onSingleTapConfirmed

  private var timerJob: Job? = null
  private var waitingState: WaitingState = WaitingState.WAITING_FOR_DOWN

  private fun emitSingleTapConfirmed(singleTapPos: DoubleXY) {
    _onSingleTapConfirmed.tryEmit(singleTapPos)
  }

  override fun onTouch(event: MotionEvent) {

    // If the timer has already fired, the job is inactive. Resetting here lets this event begin a
    // new tap from WAITING_FOR_DOWN.
    cleanUpFromPreviousGesture()
    val action = event.actionMasked
    when (action) {
      MotionEvent.ACTION_UP -> {
        when (waitingState) {
          WaitingState.WAITING_FOR_UP -> {
            // If there is no recorded down, execution falls through to reset() and no tap is
            // reported.
            currentGestureState.lastDownEvent?.also { lastDownEvent ->

              // A tap that was actually a long press will not have a down -> up time less than long press timeout.  We can use this to know that if it's not a tap, that it was probably
              // a long press.  We don't want to report single taps on long presses
              if (event.timeSince(lastDownEvent) < thresholdsAndTimeouts.longPressTimeout) {
                val singleTapUpPos = DoubleXY(event.x, event.y)
                // The tap position is captured before launching, so the delayed emission reports
                // where the finger lifted.
                timerJob = getCoroutineScope().launch(
                  Dispatchers.Main.immediate + CoroutineExceptionHandler { _, exception -> exception.printStackTrace() }
                ) {
                  delay(thresholdsAndTimeouts.doubleTapTimeout)
                  emitSingleTapConfirmed(singleTapUpPos)
                }.apply { start() }
                waitingState = WaitingState.WAITING_FOR_TIMER
                // Returning skips the reset() below, which would otherwise cancel the timer just
                // started.
                return
              }
            }
            reset()
          }
          WaitingState.WAITING_FOR_DOWN -> reset()
          WaitingState.WAITING_FOR_TIMER -> reset()
        }
      }
      MotionEvent.ACTION_DOWN -> {
        when (waitingState) {
          WaitingState.WAITING_FOR_DOWN -> {
            currentGestureState.lastUpEvent?.also { lastUpEvent ->
              //If the current down is within double tap timeout time of the most recent up,
              //that's a sign of a double tap, so we don't start waiting for a single tap
              if (event.timeSince(lastUpEvent) < thresholdsAndTimeouts.doubleTapTimeout) {
                // Staying in WAITING_FOR_DOWN means the second tap of a double tap never starts a
                // single-tap wait.
                return
              }
            }
            waitingState = WaitingState.WAITING_FOR_UP
          }
          WaitingState.WAITING_FOR_UP -> reset()
          // A new down before the timer fires cancels the pending tap, which suppresses the single
          // tap when a double tap follows.
          WaitingState.WAITING_FOR_TIMER -> reset()
        }
      }
      MotionEvent.ACTION_MOVE -> {
        if (currentGestureState.hasAnyPointerMoved) {
          reset()
        }
      }
      MotionEvent.ACTION_CANCEL -> {
        reset()
      }
      // Any second pointer means this is not a single tap, so a pending or partial tap is dropped.
      MotionEvent.ACTION_POINTER_DOWN -> {
        reset()
      }
      MotionEvent.ACTION_POINTER_UP -> {
        reset()
      }
    }
  }

  private fun reset() {
    waitingState = WaitingState.WAITING_FOR_DOWN
    timerJob?.cancel()
    timerJob = null
  }

  private fun cleanUpFromPreviousGesture() {
    if (waitingState == WaitingState.WAITING_FOR_TIMER) {
      if (!isTimerJobRunning()) {
        reset()
      }
    }
  }

  /**
   * A null job counts as not running.
   */
  private fun isTimerJobRunning() = timerJob?.isActive ?: false

  enum class WaitingState {
    WAITING_FOR_DOWN,
    WAITING_FOR_UP,
    WAITING_FOR_TIMER
  }
}
