package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * Represents a release event that is generated when the user lifts a pointer.
 *
 * @param screenCoordinate the screen coordinate of the up event.
 * @param mapPoint the map point where the up event occurred. This may be null.
 */
public data class UpEvent(val screenCoordinate: DoubleXY, val mapPoint: Point? = null)
