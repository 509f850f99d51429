package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * DoubleTapEvent captures the data delivered when the user taps twice in quick succession.
 *
 * @property screenCoordinate the screen point of the double tap
 * @property mapPoint the map location of the double tap, if any
 */
public data class DoubleTapEvent(val screenCoordinate: DoubleXY, val mapPoint: Point? = null)
