@file:JvmName("PanAndTiltGestureRecognizerKt")

package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.DoubleXY
import kotlin.math.abs
import kotlin.math.sin

/**
 * Returns if a screen DoubleXY velocity is within the band around the vertical axis that should be
 * considered vertical for the purpose of detecting tilt gestures. The threshold should be in
 * degrees.
 * */
internal fun DoubleXY.isVertical(threshold: Double): Boolean {
    // We can't divide a vector by zero
    if (this.length() == 0.0) return false

    // Vertical if the horizontal share of the direction is small enough
    return abs(x / length()) < sin(Math.toRadians(threshold))
}


/**
 * Returns a screen DoubleXY velocity as a tilt angle
 * */
internal fun DoubleXY.toTiltAngle(tiltScaleFactor: Double): Double {
    // Screen y coordinates point down, so the sign is flipped.
    val yScreenVelocity = -y
    // For example, a move of 20 pixels up (y = -20) with tiltScaleFactor 5 gives 4.0 degrees, and
    // moving down gives a negative angle.
    return yScreenVelocity / tiltScaleFactor
}
