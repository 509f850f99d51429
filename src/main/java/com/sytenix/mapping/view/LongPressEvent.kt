package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * LongPressEvent captures the data delivered when the user performs a long press.
 *
 * @property screenCoordinate the screen point from which pointer was initiated
 * @property mapPoint the map location of the long press, if any
 */
public data class LongPressEvent(val screenCoordinate: DoubleXY, val mapPoint: Point? = null)
