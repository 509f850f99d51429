package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Represents a url service used for the purposes of getting location of geocode addresses.
 */
@Serializable
public data class HelperServiceUrl(

    /**
     * Helper service URL.
     */
    public val url: String
)
