package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Represents an elevation service URL mainly used for elevation queries.
 */
@Serializable
public data class ElevationServiceInfo(

    /**
     * Unique identifier of the elevation service.
     */
    public val id: String,

    /**
     * Map service layer type associated with the elevation service.
     */
    public val layerType: String,

    /**
     * Elevation service URL.
     */
    public val url: String
)
