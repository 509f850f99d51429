package com.sytenix.internal.kotlinextensions

import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Converts a floating point [valueDp] representing a value in device independent pixels (DP)
 * into an integer representing that value in pixels (px), given the [displayMetrics].
 */
internal fun dpToPixels(valueDp: Double, displayMetrics: DisplayMetrics): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        valueDp.toFloat(),
        displayMetrics
    ).toInt()

/**
 * Converts an integer [valuePx] representing a value in pixels (px)
 * into a floating point value in device independent pixels (DP).
 *
 * The result is never rounded.
 */
internal fun pixelsToDp(valuePx: Int, density: Float): Double =
    (valuePx / density).toDouble()

/**
 * Returns 0.0 if the [Double] value is NaN, otherwise returns the value.
 */
internal fun Double.filterNaN(): Double = if (this.isNaN()) 0.0 else this

/**
 * Compares [this] to [other].
 *
 * @return `true` if [this] value is less than or equal to [other], taking into
 * account floating point precision.
 **/
internal infix fun Double.lte(other: Double): Boolean {
    val within1ulp = Math.ulp(other)
    // Equal values pass the second test, since a zero difference is below one ulp (about 2.2e-16
    // for 1.0). If either side is NaN, both comparisons are false, so the result is false.
    return this < other || Math.abs(this - other) < within1ulp
}
