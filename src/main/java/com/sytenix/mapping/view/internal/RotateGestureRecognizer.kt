package com.sytenix.mapping.view.internal

import android.view.MotionEvent
import com.sytenix.internal.viewextensions.angleTo
import com.sytenix.internal.viewextensions.midpoint
import com.sytenix.internal.viewextensions.posFromId
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.InteractionOptions
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.zero
import kotlin.math.absoluteValue
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * RotateGestureRecognizer
 *
 * Propagates rotate gesture flow events.
 * A rotate start event is emitted when a second pointer goes down, followed by 0 or more rotation change events.
 *
 * Rotations must be "deliberate". That is, they must exceed a minimum rotation range before they're recognized as an intentional gesture.
 * Once a rotation is recognized and rotation is enabled, fling, tilt and geometry editor drag are suppressed.
 */
internal class RotateGestureRecognizer(
  private val currentGestureState: GestureState,
  private val thresholdsAndTimeouts: ThresholdsAndTimeouts,
  private val interactionOptions: InteractionOptions
) : GestureRecognizer {

  private var initialPointerAngle: Double = 0.0
  private var previousRotation: Double = 0.0
  private var firstPointerId: Int = -1
  private var secondPointerId: Int = -1
  private var midpoint = DoubleXY.zero
  private var isRotating = false

  /**
   * With one buffer slot and DROP_OLDEST, tryEmit never suspends or fails; a slow collector only
   * misses older events and still gets the newest change.
   */
  private val _onRotationChange = MutableSharedFlow<RotationChangeEvent>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onRotationChange: SharedFlow<RotationChangeEvent> = _onRotationChange

  private val _onRotationStart = MutableSharedFlow<Unit>(
    replay = 0,
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val onRotationStart = _onRotationStart.asSharedFlow()

  override fun onTouch(event: MotionEvent) {
    // A rotation already in progress keeps running even if shouldNotRotate is set later. The flag
    // only blocks starting a new one.
    if (currentGestureState.shouldNotRotate && !isRotating) {
      return
    }

    val action = event.actionMasked
    when (action) {
      MotionEvent.ACTION_MOVE -> {
        if (event.pointerCount >= 2) {
          val currentPointerAngle = computeAngleBetweenFirstTwoPointers(event)
          val rotation = computeRotation(currentPointerAngle, initialPointerAngle)

          // Like panning, rotations need to surpass a minimum rotation range before a gesture is even attempted,
          // and some pointer must have moved
          val rotationPastMinRotationDistance =
            !(0 <= rotation.absoluteValue && rotation.absoluteValue <= thresholdsAndTimeouts.minRotationRange)

          // The threshold reduces to |rotation| > minRotationRange, because an absolute value is
          // never negative. Once isRotating is set, the threshold is skipped, so small later turns
          // still emit.
          if (isRotating || (currentGestureState.hasAnyPointerMoved && rotationPastMinRotationDistance)) {
            midpoint = computeMidpointOfFirstTwoPointers(event)

            // Once we "permit" a rotation, other gestures are suppressed while rotating is enabled
            isRotating = true
            // isRotating is set even when rotation is disabled; only the suppression of other
            // gestures depends on the option.
            if (interactionOptions.isRotateEnabled) {
              currentGestureState.shouldNotFling = true
              currentGestureState.shouldNotTilt = true
              currentGestureState.shouldNotGeometryEditorDrag = true
            }

            // Delegate the rotate event, then store the last rotation value so we can compute deltas
            emitRotationChanged(rotation, midpoint)
            // Later deltas are measured from this value, so each event carries only the change
            // since the previous emission.
            previousRotation = rotation
          }
        }
      }
      MotionEvent.ACTION_DOWN -> {
        // When the first pointer touches the screen, stop any rotation we've "locked into"
        isRotating = false
      }
      MotionEvent.ACTION_POINTER_DOWN -> {
        // Only the step to exactly two pointers starts a rotation. A third pointer going down
        // keeps the current pair and baseline.
        if (event.pointerCount == 2) {
          firstPointerId = event.getPointerId(0)
          secondPointerId = event.getPointerId(1)

          initializeRotationState(event)
          emitRotationStarted()
        }
      }
      MotionEvent.ACTION_POINTER_UP -> {

        // pointerCount still includes the leaving pointer, so > 2 means at least two pointers
        // remain. With exactly two, nothing is re-tracked.
        if (event.pointerCount > 2) {

          // If there's more than two pointers still down when a pointer goes up, we have to adjust the rotation unaffected by discontinuities
          // First, get the indices of the two tracked pointers
          val firstIndex = event.findPointerIndex(firstPointerId)
          val secondIndex = event.findPointerIndex(secondPointerId)

          // Then, if a tracked pointer is leaving, take the pointer at the smallest unused index
          if (firstIndex == event.actionIndex || secondIndex == event.actionIndex) {
            // Both tracked indices are excluded, and one of them is the leaving one, so the
            // replacement is never the leaving pointer. For example, tracked indices 0 and 2 with
            // 0 leaving picks index 1.
            val newFirstPointer = event.getPointerId(chooseSmallestUnusedIndex(firstIndex, secondIndex))

            // Next, replace the appropriate pointer based on which one's leaving
            if (firstIndex == event.actionIndex) {
              firstPointerId = newFirstPointer
            } else if (secondIndex == event.actionIndex) {
              secondPointerId = newFirstPointer
            }

            // Finally, reinitialize the rotation state
            // Without this step, adjusting the pointer ids will cause a discontinuity
            initializeRotationState(event)
          }
        }
      }
    }
  }

  /**
   * Resets the baseline to the current pair and zeroes previousRotation, so the next delta starts
   * from the new pair's angle rather than jumping.
   */
  private fun initializeRotationState(event: MotionEvent) {
    initialPointerAngle = computeAngleBetweenFirstTwoPointers(event)
    previousRotation = 0.0
  }

  private fun emitRotationStarted() {
    _onRotationStart.tryEmit(Unit)
  }

  private fun emitRotationChanged(rotation: Double, midpoint: DoubleXY) {
    val deltaRotation = computeDelta(rotation, previousRotation)
    _onRotationChange.tryEmit(
      RotationChangeEvent(deltaRotation, midpoint)
    )
  }

  private fun computeRotation(currentPointerAngle: Double, initialPointerAngle: Double) : Double {
    // The sign is initial minus current, so the emitted rotation runs opposite to the change in
    // angle from the first to the second pointer.
    return normalize(initialPointerAngle.minus(currentPointerAngle))
  }

  private fun computeDelta(currentRotation: Double, previousRotation: Double) : Double {
    // The difference of two normalized values is normalized again, so the delta is wrapped the
    // same way as the rotation.
    return normalize(currentRotation - previousRotation)
  }

  private fun computeAngleBetweenFirstTwoPointers(event: MotionEvent) : Double {
    val firstPointerPos = event.posFromId(firstPointerId)
    val secondPointerPos = event.posFromId(secondPointerId)

    return firstPointerPos.angleTo(secondPointerPos)
  }

  private fun computeMidpointOfFirstTwoPointers(event: MotionEvent) : DoubleXY {
    val firstPointerPos = event.posFromId(firstPointerId)
    val secondPointerPos = event.posFromId(secondPointerId)

    return listOf(firstPointerPos, secondPointerPos).midpoint
  }

  /**
   * Chooses the smallest index between 0, 1, and 2 not in `usedIndex1` or `usedIndex2`
   *
   * @param usedIndex1 an index already in use
   * @param usedIndex2 another index already in use
   * @return the smallest index between 0, 1, and 2, not in `usedIndex1` or `usedIndex2`
   *
   */
  private fun chooseSmallestUnusedIndex(usedIndex1: Int, usedIndex2: Int) : Int {
    // For (0, 1) this returns 2, for (1, 2) it returns 0, and for (0, 2) it returns 1.
    var unusedIndex = 2
    if (usedIndex1 != 0 && usedIndex2 != 0) {
      unusedIndex = 0
    } else if (usedIndex1 != 1 && usedIndex2 != 1) {
      unusedIndex = 1
    }
    return unusedIndex
  }
}
