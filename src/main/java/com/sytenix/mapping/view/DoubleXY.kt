package com.sytenix.mapping.view

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * A pair of double-precision screen coordinates, in pixels, such as a tap position or a velocity.
 *
 * @property x the horizontal coordinate
 * @property y the vertical coordinate
 */
public data class DoubleXY(val x: Double, val y: Double) {

    internal constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    /** The length of this vector, e.g. (3, 4) gives 5. */
    public fun length(): Double = sqrt(x * x + y * y)

    public operator fun plus(other: DoubleXY): DoubleXY = DoubleXY(x + other.x, y + other.y)

    public operator fun minus(other: DoubleXY): DoubleXY = DoubleXY(x - other.x, y - other.y)

    public operator fun div(divisor: Double): DoubleXY = DoubleXY(x / divisor, y / divisor)

    /** Both coordinates made non-negative. */
    public val absoluteValue: DoubleXY
        get() = DoubleXY(abs(x), abs(y))

    /** The coordinates as the two-element array the core view functions take. */
    internal fun toDoubleArray(): DoubleArray = doubleArrayOf(x, y)

    public companion object {}

    /**
     * Turns the two-element arrays the core returns into [DoubleXY].
     */
    internal object Factory {
        fun convertToPublic(xy: DoubleArray): DoubleXY = DoubleXY(xy[0], xy[1])
    }
}

/** The origin (0, 0). */
internal val DoubleXY.Companion.zero: DoubleXY
    get() = DoubleXY(0.0, 0.0)
