package com.sytenix.portal

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets ignoreUnknownKeys and encodeDefaults on the given JSON builder.
 */
internal class PortalUserJsonConfiguration : (JsonBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.apply {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
