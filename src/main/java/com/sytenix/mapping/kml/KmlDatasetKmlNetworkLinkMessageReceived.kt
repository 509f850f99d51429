package com.sytenix.mapping.kml

/**
 * An event emitted for the KmlNode associated with a [networkLink] that received
 * a new [message].
 *
 * @param networkLink The KML network link
 * @param message The message
 */
public data class KmlDatasetKmlNetworkLinkMessageReceived(
    val networkLink: KmlNetworkLink,
    val message: String,
)
