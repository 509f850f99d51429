package com.sytenix.mapping.view

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * A pair of x and y coordinates, such as a position on the screen in pixels.
 *
 * @property x the x coordinate.
 * @property y the y coordinate.
 */
public data class DoubleXY(val x: Double, val y: Double) {

    /**
     * Creates a [DoubleXY] from float coordinates, as touch events give them.
     */
    public constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    /**
     * The coordinates as the two-element array the core takes.
     */
    internal fun toDoubleArray(): DoubleArray = doubleArrayOf(x, y)

    /**
     * The length of this vector.
     */
    internal fun length(): Double = sqrt(x * x + y * y)

    /**
     * This vector with both coordinates made non-negative.
     */
    internal val absoluteValue: DoubleXY
        get() = DoubleXY(abs(x), abs(y))

    internal operator fun plus(other: DoubleXY): DoubleXY = DoubleXY(x + other.x, y + other.y)

    internal operator fun minus(other: DoubleXY): DoubleXY = DoubleXY(x - other.x, y - other.y)

    internal operator fun div(divisor: Double): DoubleXY = DoubleXY(x / divisor, y / divisor)

    public companion object {}

    /**
     * Converts the core's two-element coordinate array.
     */
    internal object Factory {
        fun convertToPublic(coreXY: DoubleArray?): DoubleXY? = coreXY?.let { DoubleXY(it[0], it[1]) }
    }
}

/**
 * The origin, (0, 0).
 */
internal val DoubleXY.Companion.zero: DoubleXY
    get() = DoubleXY(0.0, 0.0)
