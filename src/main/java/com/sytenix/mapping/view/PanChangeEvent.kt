package com.sytenix.mapping.view

/**
 * A pan change represents a translation of the visible area in view coordinates.
 *
 * @param motion The difference vector between the current and previous translations.
 */
public data class PanChangeEvent(
    val motion: DoubleXY
)
