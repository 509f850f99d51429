package com.sytenix.mapping.view

/**
 * A fling: the pointer left the screen while moving fast.
 *
 * @property velocity the velocity of the pointer in pixels per second.
 */
public data class FlingEvent(val velocity: DoubleXY)
