package com.sytenix.mapping.kml

/**
 * An event emitted for the KmlNode associated with a [eventTarget] that changed balloon
 * visibility.
 *
 * @param eventTarget The KML node
 * @param balloonVisibility True if the balloon is visible
 */
public data class KmlDatasetKmlNodeBalloonVisibilityChanged(
    val eventTarget: KmlNode,
    val balloonVisibility: Boolean,
)
