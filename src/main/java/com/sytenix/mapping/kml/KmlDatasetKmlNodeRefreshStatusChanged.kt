package com.sytenix.mapping.kml

/**
 * An event emitted for the KmlNode associated with a [kmlNode] that changed refresh
 * status, with the given [refreshStatus].
 *
 * @param kmlNode The KML node
 * @param refreshStatus The refresh status of the node
 */
public data class KmlDatasetKmlNodeRefreshStatusChanged(
    val kmlNode: KmlNode,
    val refreshStatus: KmlRefreshStatus,
)
