package com.sytenix.analysis

import com.sytenix.geometry.Distance

/**
 * Data class containing details about the change in the distance measurement.
 *
 * @property directDistance The distance from the location at the start of the measurement to the end of the measurement.
 * @property horizontalDistance The horizontal plane distance between the start and end of the measurement.
 * @property verticalDistance The vertical distance between the start and end of the measurement.
 */
public data class LocationDistanceMeasurementChanged(
    val directDistance: Distance,
    val horizontalDistance: Distance,
    val verticalDistance: Distance
)
