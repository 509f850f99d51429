package com.sytenix.mapping.view

import com.sytenix.geometry.Point

/**
 * Represents the event that is dispatched when the GeoView is tapped with two pointers.
 *
 * @param screenMidpoint The midpoint between the two pointers on the screen.
 * @param mapMidpoint The midpoint between the two pointers in map coordinates, or null.
 */
public data class TwoPointerTapEvent(val screenMidpoint: DoubleXY, val mapMidpoint: Point? = null)
