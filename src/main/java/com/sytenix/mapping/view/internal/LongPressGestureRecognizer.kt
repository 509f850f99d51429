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
 * Emits the down position after longPressTimeout unless a move past the threshold, another
 * pointer, an up or a cancel comes first.
 */
internal class LongPressGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
    private val getCoroutineScope: () -> CoroutineScope
) : GestureRecognizer {

    enum class WaitingState {
        WAITING_FOR_DOWN, // listen to down events
        WAITING_FOR_TIMER // the timer is running
    }

    private val _onLongPress = MutableSharedFlow<DoubleXY>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onLongPress: SharedFlow<DoubleXY>
        get() = _onLongPress

    private var timerJob: Job? = null
    private var waitingState: WaitingState = WaitingState.WAITING_FOR_DOWN

    private fun isTimerJobRunning(): Boolean = timerJob?.isActive ?: false

    private fun cleanUpFromPreviousGesture() {
        // The timer finished, which fires the long press, but the state was left as
        // WAITING_FOR_TIMER. Resetting lets the next DOWN start a new press.
        if (waitingState == WaitingState.WAITING_FOR_TIMER && !isTimerJobRunning()) {
            reset()
        }
    }

    private fun reset() {
        waitingState = WaitingState.WAITING_FOR_DOWN
        timerJob?.cancel()
        timerJob = null
    }

    private fun emitLongPress(xy: DoubleXY) {
        _onLongPress.tryEmit(xy)
    }

    override fun onTouch(event: MotionEvent) {
        cleanUpFromPreviousGesture()

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> when (waitingState) {
                WaitingState.WAITING_FOR_TIMER -> {
                    // another down while the timer is still running cancels the long press
                    reset()
                }
                WaitingState.WAITING_FOR_DOWN -> {
                    // look for the time between two fast consecutive downs
                    val previousUpDuration = currentGestureState.lastUpEvent?.let {
                        event.timeSince(it)
                    }
                    if (previousUpDuration != null) {
                        // A down within doubleTapTimeout of the last up never starts a timer.
                        if (previousUpDuration < thresholdsAndTimeouts.doubleTapTimeout) {
                            // fast double tap: don't start a long press
                            return
                        }
                    }

                    // the long press timer is now running
                    waitingState = WaitingState.WAITING_FOR_TIMER

                    // start of long press gesture
                    val downPos = DoubleXY(event.x, event.y)

                    // Exceptions are printed, not propagated. launch already starts the job, so
                    // start() adds nothing.
                    timerJob = getCoroutineScope().launch(
                        Dispatchers.Main.immediate + CoroutineExceptionHandler { _, ex ->
                            ex.printStackTrace()
                        }
                    ) {
                        // if everything goes well, wait for approximately the long press timeout
                        delay(thresholdsAndTimeouts.longPressTimeout)
                        // runs only if the timer is not cancelled:
                        emitLongPress(downPos)
                    }.also { it.start() }
                }
            }

            // if it's a long move
            // cancel the previous touch down and don't emit anything
            MotionEvent.ACTION_MOVE -> if (currentGestureState.hasAnyPointerMoved) {
                // This relies on hasAnyPointerMoved already reflecting this event.
                reset()
            }

            // cancel the long press job:
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> reset()
        }
    }
}
