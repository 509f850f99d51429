package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.DoubleXY
import kotlin.math.abs

internal fun DoubleXY.dotWith(other: DoubleXY): Double = (x * other.x) + (y * other.y)

/**
 * Wraps an angle to always be greater than -180 and lower than or equal to 180.
 */
internal fun normalize(angle: Double): Double {
    // Kotlin's % keeps the dividend's sign, so the result lies in (-360, 360). Examples: -540
    // gives -180, then 180; 270 gives -90.
    val angleInNormalizedFormatMod360 = angle % 360
    return when {
        angleInNormalizedFormatMod360 > -180.0 && angleInNormalizedFormatMod360 <= 180.0 -> angleInNormalizedFormatMod360
        angleInNormalizedFormatMod360 > -360.0 && angleInNormalizedFormatMod360 <= -180.0 -> angleInNormalizedFormatMod360 + 360
        else -> angleInNormalizedFormatMod360 - 360
    }
}

/**
 * Returns 0 to snap to north if the absolute value of the given [angle] is lower than or equal to
 * the [snapToNorthThreshold]. Otherwise keeps the given [angle].
 */
internal fun snapToNorth(angle: Double, snapToNorthThreshold: Double): Double {
    val absoluteAngle = abs(angle)
    // A negative threshold makes the range empty, so nothing snaps.
    return if (absoluteAngle in 0.0..snapToNorthThreshold) {
        0.0
    } else {
        angle
    }
}
