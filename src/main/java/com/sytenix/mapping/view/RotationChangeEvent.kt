package com.sytenix.mapping.view

/**
 * A rotation change represents a rotation that has occurred within the view.
 *
 * @param deltaSinceLastEvent the difference in rotation since the last rotation event
 * @param midpoint the midpoint of the rotation in view coordinates.
 */
public data class RotationChangeEvent(
    val deltaSinceLastEvent: Double,
    val midpoint: DoubleXY
)
