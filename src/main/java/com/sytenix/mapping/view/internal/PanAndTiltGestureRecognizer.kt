package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.internal.viewextensions.posFromId
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.TiltChangeEvent
import com.sytenix.mapping.view.zero
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.math.abs

/**
 * Combines single pointer pan and two-pointer tilt gestures into one recognizer.
 *
 * The gesture recognizer works on one or two pointers. During a two-pointer event, we detect a tilt
 * gesture by checking that the pointers are moving vertically and in the same direction.
 */
internal class PanAndTiltGestureRecognizer(
    private val currentGestureState: GestureState,
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts
) : GestureRecognizer {
    /**
     * Indicates which type of gesture is currently in progress, if any
     * */
    enum class ActiveGesture {
        // No decision has been made yet about which gesture is in progress
        UNDECIDED,

        // Currently panning
        PANNING,

        // Currently tilting
        TILTING,
    }

    /**
     * Holds information about a single pointer - its id along with its position and how far it moved
     * in the previous event
     * */
    data class PointerInfo(
        val id: Int,
        var position: DoubleXY,
        var velocity: DoubleXY?
    )

    // While the gesture is UNDECIDED, it may still turn into a pan or a tilt. Once it becomes
    // decided one way or the other, tilts or pans are emitted for that gesture.
    private var activeGesture = ActiveGesture.UNDECIDED

    // Pointers are tracked in the order they went down. Instead of relying on the pointer index
    // within the motion event, which is arbitrary, we keep track of the pointer ids.
    private var firstPointerInfo: PointerInfo? = null
    /**
     * Non-null only while a second tracked pointer is down. A third pointer is never tracked,
     * because ACTION_POINTER_DOWN returns when more than two pointers are down.
     */
    private var secondPointerInfo: PointerInfo? = null

    // While the gesture is undecided, accumulate the vertical movement as a possible tilt so that
    // it is applied once the tilt is determined
    private var tiltSoFar = 0.0

    // Set when a second pointer goes down; no fling is emitted at the end of such a gesture
    private var isMultiPointerGesture = false

    // Pan events for the view to consume.
    private val _onPanChange: MutableSharedFlow<PanChangeEvent> =
        MutableSharedFlow<PanChangeEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Exposed read-only. The tryEmit calls below never suspend and their results are ignored, so
     * onTouch stays non-suspending.
     */
    val onPanChange: SharedFlow<PanChangeEvent> = _onPanChange

    // Tilt events for the view to consume.
    private val _onTiltChange: MutableSharedFlow<TiltChangeEvent> =
        MutableSharedFlow<TiltChangeEvent>(0, 1, BufferOverflow.DROP_OLDEST)
    val onTiltChange: SharedFlow<TiltChangeEvent> = _onTiltChange

    // Fling events for the view to consume.
    private val _onFling: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val onFling: SharedFlow<Unit> = _onFling

    /**
     * Gets the velocity of the first pointer, or the midpoint of both pointers' velocities when a
     * second pointer is given. A pointer without a velocity counts as zero velocity.
     */
    private fun computeAverageVelocity(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?
    ): DoubleXY {
        // Velocity stays null until a pointer moves after being tracked. For example, first (4,
        // -10) with second null gives the midpoint of (4, -10) and (0, 0), which is (2, -5).
        var velocity = firstPointerInfo.velocity ?: DoubleXY.zero
        if (secondPointerInfo != null) {
            velocity = listOf(velocity, secondPointerInfo.velocity ?: DoubleXY.zero).midpoint
        }
        return velocity
    }

    /**
     * Emits a fling event. Does not determine whether the fling should be fired.
     */
    private fun emitFlingEvent() {
        _onFling.tryEmit(Unit)
    }

    /**
     * Emits a panning event. The map will pan by the [DoubleXY] value specified. Does not determine
     * whether this event should be fired.
     */
    private fun emitPanEvent(xy: DoubleXY) {
        _onPanChange.tryEmit(PanChangeEvent(xy))
    }

    /**
     * Emits a tilting event by the angle specified. Does not determine whether this event should
     * be fired.
     */
    private fun emitTiltEvent(angleInDegrees: Double) {
        _onTiltChange.tryEmit(TiltChangeEvent(angleInDegrees))
    }

    /**
     * Takes action based on the current activeGesture to either pan the map by the average
     * velocity specified or tilt it by the negative vertical component of that velocity. While
     * undecided, decides between tilting and panning.
     */
    private fun performActiveGestureAction(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?,
        averageVelocity: DoubleXY
    ) {
        // Thresholds are read on every call, so a changed value applies from the next move.
        val tiltRegionDegrees = thresholdsAndTimeouts.tiltRegionThreshold.toDouble()
        val tiltScaleFactor = thresholdsAndTimeouts.tiltScaleFactor.toDouble()
        val tiltAmountThreshold = thresholdsAndTimeouts.tiltAmountThreshold
        when (activeGesture) {
            // TILTING and PANNING are only left through reset(), though onTouch can still force
            // PANNING when tilt is locked out.
            ActiveGesture.TILTING -> emitTiltEvent(averageVelocity.toTiltAngle(tiltScaleFactor))
            ActiveGesture.PANNING -> emitPanEvent(averageVelocity)
            ActiveGesture.UNDECIDED -> {
                // To detect a tilt, check that there are two pointers and that the current average
                // velocity is vertical. If so, accumulate it and wait for the tiltAmountThreshold
                // to be reached before locking on and sending tilt events for the rest of the
                // gesture.
                if (secondPointerInfo != null && (averageVelocity.isVertical(tiltRegionDegrees))) {
                    // For example, an average velocity of (0, -12) with tiltScaleFactor 4 adds 3.0
                    // degrees, since upward screen movement gives a positive tilt.
                    val accumulatedTiltAngle = averageVelocity.toTiltAngle(tiltScaleFactor)
                    // This accumulates before the null checks below, so vertical movement seen
                    // while one pointer still has no velocity still counts.
                    tiltSoFar += accumulatedTiltAngle

                    // Returning keeps the gesture UNDECIDED and keeps tiltSoFar. The
                    // same-direction test needs both velocities, and a pointer has none until it
                    // moves.
                    val firstVelocity = firstPointerInfo.velocity ?: return
                    val secondVelocity = secondPointerInfo.velocity ?: return

                    // We're tilting if 1) The angle is over the threshold set in tiltAmountThreshold
                    // and 2) The pointers are moving in the same direction, i.e. the dot product
                    // of their velocities is positive.
                    if (abs(tiltSoFar) > tiltAmountThreshold && firstVelocity.dotWith(
                            secondVelocity
                        ) > 0.0
                    ) {
                        activeGesture = ActiveGesture.TILTING
                        // The whole accumulated angle is emitted at once, so the vertical movement
                        // seen while undecided is not lost.
                        emitTiltEvent(tiltSoFar)
                        // These flags live in the shared GestureState, which lets other
                        // recognizers see them; PinchGestureRecognizer returns early on
                        // shouldNotPinch for the rest of the gesture.
                        currentGestureState.apply {
                            shouldNotRotate = true
                            shouldNotPinch = true
                        }
                    }
                } else {
                    // Any single-pointer move or non-vertical two-pointer move settles on panning.
                    // Tilt accumulated so far is then never emitted.
                    activeGesture = ActiveGesture.PANNING
                    emitPanEvent(averageVelocity)
                }
            }
        }
    }

    /**
     * Resets all fields that are set based on the current touch gesture.
     * */
    private fun reset() {
        activeGesture = ActiveGesture.UNDECIDED
        isMultiPointerGesture = false
        tiltSoFar = 0.0
        firstPointerInfo = null
        secondPointerInfo = null
    }

    /**
     * Returns if the currently held pointers have moved
     * */
    private fun updatePointerPositionsAndVelocities(
        firstPointerInfo: PointerInfo,
        secondPointerInfo: PointerInfo?,
        ev: MotionEvent
    ): Boolean {
        // Velocity is the displacement since the last changed position, not a rate per time. For
        // example, (100, 200) to (103, 190) gives (3, -10). A pointer that did not move keeps its
        // previous velocity.
        var currentEventHasMoved = false

        val firstPointerPos = ev.posFromId(firstPointerInfo.id)
        if (firstPointerPos != firstPointerInfo.position) {
            currentEventHasMoved = true
            firstPointerInfo.velocity = firstPointerPos - firstPointerInfo.position
            firstPointerInfo.position = firstPointerPos
        }
        if (secondPointerInfo != null) {
            val pos = ev.posFromId(secondPointerInfo.id)
            if (pos != secondPointerInfo.position) {
                currentEventHasMoved = true
                secondPointerInfo.velocity = pos - secondPointerInfo.position
                secondPointerInfo.position = pos
            }
        }
        return currentEventHasMoved
    }

    override fun onTouch(event: MotionEvent) {
        // This check runs before the action, so a tilt lock applies to this event and can switch a
        // tilt in progress to panning. That also makes a single-pointer gesture eligible for a
        // fling.
        if (currentGestureState.shouldNotTilt) {
            if (activeGesture != ActiveGesture.PANNING) {
                activeGesture = ActiveGesture.PANNING
            }
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // State from a gesture that ended without UP or CANCEL must not carry into the new
                // one.
                reset()
                val firstPointerId = event.getPointerId(0)
                firstPointerInfo = PointerInfo(
                    id = firstPointerId,
                    position = event.posFromId(firstPointerId),
                    velocity = null
                )
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // With two pointers, the one that stays down becomes the only tracked pointer
                if (event.pointerCount == 2) {
                    val firstPointerInfo = firstPointerInfo
                    secondPointerInfo = null
                    // actionIndex is the lifting pointer, so the other index of the two is the one
                    // staying down.
                    val remainingPointerId =
                        event.getPointerId(if (event.actionIndex == 0) 1 else 0)
                    // If the remaining pointer is already first, its position and velocity are
                    // kept.
                    if (firstPointerInfo != null && remainingPointerId == firstPointerInfo.id) return
                    // Otherwise the former second pointer becomes first, with no velocity, so its
                    // next velocity is measured from here.
                    this.firstPointerInfo = PointerInfo(
                        id = remainingPointerId,
                        position = event.posFromId(remainingPointerId),
                        velocity = null
                    )
                    return
                }

                // Use a three-value conditional (when statement) to look for the two pointers that
                // aren't currently going up
                val (firstIndex, secondIndex) = when (event.actionIndex) {
                    0 -> Pair(1, 2)
                    1 -> Pair(0, 2)
                    else -> Pair(0, 1)
                }
                val firstRemainingId = event.getPointerId(firstIndex)
                val secondRemainingId = event.getPointerId(secondIndex)
                val firstPointerInfo = firstPointerInfo
                val secondPointerInfo = secondPointerInfo

                // Keep the current pointers if they are the ones still down
                if (firstPointerInfo != null && secondPointerInfo != null &&
                    (firstPointerInfo.id == firstRemainingId && secondPointerInfo.id == secondRemainingId ||
                            firstPointerInfo.id == secondRemainingId && secondPointerInfo.id == firstRemainingId)
                ) return

                // Replaced pointers start without a velocity. activeGesture and tiltSoFar are
                // kept.
                this.firstPointerInfo = PointerInfo(
                    id = firstRemainingId,
                    position = event.posFromId(firstRemainingId),
                    velocity = null
                )
                this.secondPointerInfo = PointerInfo(
                    id = secondRemainingId,
                    position = event.posFromId(secondRemainingId),
                    velocity = null
                )
            }


            MotionEvent.ACTION_POINTER_DOWN -> {
                // pointerCount includes the new pointer, so only the second pointer to go down is
                // tracked.
                if (event.pointerCount > 2) return

                // With no first pointer from ACTION_DOWN, there is nothing to pair with.
                firstPointerInfo ?: return
                // Set even if the gesture later settles on panning, which suppresses the fling at
                // ACTION_UP.
                isMultiPointerGesture = true

                // Get the other current pointer ID and use that plus the id in this motion event to
                // form the secondPointerInfo. Since pointer index is arbitrary, use the one that's
                // not currently held in firstPointerInfo
                val newPointerId =
                    if (event.getPointerId(0) == firstPointerInfo!!.id)
                        // With exactly two pointers, the indexes are 0 and 1, and the one not
                        // already tracked is new.
                        event.getPointerId(1)
                    else event.getPointerId(0)
                secondPointerInfo = PointerInfo(
                    id = newPointerId,
                    position = event.posFromId(newPointerId),
                    velocity = null
                )

            }
            MotionEvent.ACTION_MOVE -> {
                // Positions are not updated while this is false, so the first handled move
                // measures from the position recorded when the pointer went down.
                if (!currentGestureState.hasAnyPointerMoved) return

                val firstPointerInfo = firstPointerInfo ?: return

                // The secondPointerInfo is null until we see a two-pointer event
                val secondPointerInfo = secondPointerInfo

                // Update the pointer positions and find out how they've changed
                val currentEventHasMoved =
                    updatePointerPositionsAndVelocities(firstPointerInfo, secondPointerInfo, event)

                // Return early if the event didn't move the pointers
                if (!currentEventHasMoved) return

                // Find the average movement for this event and check if its angle puts us in the
                // tilt band
                val averageVelocity =
                    computeAverageVelocity(
                        firstPointerInfo = firstPointerInfo,
                        secondPointerInfo = secondPointerInfo
                    )
                performActiveGestureAction(
                    firstPointerInfo = firstPointerInfo,
                    secondPointerInfo = secondPointerInfo,
                    averageVelocity = averageVelocity
                )
            }
            MotionEvent.ACTION_UP -> {
                // We'll fire a fling event if the gesture was a pan and there hasn't been a
                // multi pointer event.
                if (!isMultiPointerGesture && activeGesture == ActiveGesture.PANNING) {
                    emitFlingEvent()
                }

                // reset() runs after the check because it clears the flags being checked.
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture never flings.
                reset()
            }
            else -> {
                // Ignore any other types of event types.
            }
        }
    }
}
