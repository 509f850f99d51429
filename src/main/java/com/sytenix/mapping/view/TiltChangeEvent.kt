package com.sytenix.mapping.view

/**
 * A tilt change of the view's camera.
 *
 * @property deltaSinceLastEvent the tilt angle in degrees since the previous tilt event.
 */
public data class TiltChangeEvent(val deltaSinceLastEvent: Double)
