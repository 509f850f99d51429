package com.sytenix.internal.viewextensions

import android.view.MotionEvent
import com.sytenix.mapping.view.DoubleXY
import kotlin.math.atan2

/**
 * Calculates the angle to the given point.
 *
 * @param [other] the DoubleXY representing the point
 * @return the angle to the given point in degrees.
 */
internal fun DoubleXY.angleTo(other: DoubleXY): Double =
  Math.toDegrees(atan2(other.y - y, other.x - x))

/**
 * Gets the distance to the given event's first pointer.
 *
 * @param [other] the event to measure the distance to
 * @return the distance in pixels
 */
internal fun MotionEvent.distanceTo(other: MotionEvent): Double {
  // Compares only the first pointer of each event, e.g. (0,0) to (3,4) gives 5.
  return DoubleXY(other.x.toDouble() - x, other.y.toDouble() - y).length()
}

/**
 * Get the midpoint of the motion event pointers
 */
internal val MotionEvent.midpoint: DoubleXY
  get() = pointerIndices.map { pointerIndex ->
    val x: Double = getX(pointerIndex).toDouble()
    val y: Double = getY(pointerIndex).toDouble()
    DoubleXY(x, y)
  }.midpoint

/**
 * Get the midpoint of all of the points.
 */
internal val List<DoubleXY>.midpoint: DoubleXY
  get() = when (size) {
    // No pointers gives the origin instead of dividing by zero.
    0 -> DoubleXY(0.0, 0.0)
    1 -> first()
    else -> {
      // Arithmetic mean of all points, e.g. (0,0) and (4,2) give (2,1).
      val xTotal = sumOf { point -> point.x }
      val yTotal = sumOf { point -> point.y }
      DoubleXY(
        x = xTotal / size,
        y = yTotal / size
      )
    }
  }

/**
 * Gets a list of indices for all of the current touch pointers. It takes a pointer up event
 * into account so that the released pointer is not included in the index list.
 */
internal val MotionEvent.pointerIndices: List<Int>
  get() {
    val pointerIndices = (0 until pointerCount)
    return when (actionMasked) {
      // On ACTION_POINTER_UP the lifting pointer is still reported at actionIndex, so it is
      // dropped and midpoint and span reflect only the fingers still down.
      MotionEvent.ACTION_POINTER_UP -> pointerIndices.filter { index -> index != actionIndex }
      else -> pointerIndices.toList()
    }
  }

/**
 * Gets the position of the given [pointerId], if it exists.
 *
 * @param [pointerId] the id of the finger.
 * @return The [DoubleXY] of the pointer's position.
 */
internal fun MotionEvent.posFromId(pointerId: Int): DoubleXY {
  val id = findPointerIndex(pointerId)
  // findPointerIndex returns -1 when the id is not in this event; the first pointer is used
  // instead.
  return if (id != -1) {
    DoubleXY(getX(id).toDouble(), getY(id).toDouble())
  } else {
    DoubleXY(getX(0).toDouble(), getY(0).toDouble())
  }
}

/**
 * Gets the span of a given [MotionEvent].
 *
 * @param [focusPoint] the focal point to measure the pointers from.
 * @return the span
 */
internal fun MotionEvent.span(focusPoint: DoubleXY): Double {
  val pointerIds = pointerIndices
  var diff = DoubleXY(0.0, 0.0)
  pointerIds.forEach { index ->
    val pointer = DoubleXY(getX(index).toDouble(), getY(index).toDouble())
    // Per-axis absolute offsets are averaged, then doubled. E.g. (0,0) and (6,8) around (3,4):
    // each offset is (3,4), length 5, span 10.
    diff += (pointer - focusPoint).absoluteValue
  }
  return (diff / pointerIds.size.toDouble()).length() * 2.0
}

/**
 * Gets the duration since a time.
 *
 * @param [previousEventTimeMs] the previous event's time in milliseconds.
 * @return the time between this event and the time in milliseconds.
 */
internal fun MotionEvent.timeSince(previousEventTimeMs: Long): Long {
  // eventTime is on the uptime clock, so previousEventTimeMs must come from the same clock.
  return eventTime - previousEventTimeMs
}

/**
 * Gets the duration since the other given [MotionEvent].
 *
 * @param [previousEvent] the other MotionEvent.
 * @return the time between the events in milliseconds.
 */
internal fun MotionEvent.timeSince(previousEvent: MotionEvent): Long = timeSince(previousEventTimeMs = previousEvent.eventTime)
