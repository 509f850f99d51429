package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * Encapsulates the ScreenCoordinate and MapPoint associated with the tap. Raised when the user taps once.
 *
 * @property screenCoordinate The [DoubleXY] where the tap occurred.
 * @property mapPoint The [Point] in map units. Null if outside of the visible map area.
 */
public data class SingleTapConfirmedEvent(
  val screenCoordinate: DoubleXY,
  val mapPoint: Point? = null
)
