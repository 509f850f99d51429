package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * Represents a press event that is generated when the user puts a pointer down.
 *
 * @param screenCoordinate the screen coordinate of the down event.
 * @param mapPoint the map point where the down event occurred. This may be null.
 */
public data class DownEvent(val screenCoordinate: DoubleXY, val mapPoint: Point? = null)
