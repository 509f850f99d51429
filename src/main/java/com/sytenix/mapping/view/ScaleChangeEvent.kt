package com.sytenix.mapping.view

/**
 * A [ScaleChangeEvent] represents a change in map scale (as a factor from the current scale),
 * that has occurred within the view.
 *
 * @param focusPoint The point around which the current change in scale has occurred.
 * @param scaleFactor The scale factor (delta) between the current scale and the new scale.
 */
public data class ScaleChangeEvent(
    val focusPoint: DoubleXY,
    val scaleFactor: Double
)
