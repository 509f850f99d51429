package com.sytenix.mapping

import kotlinx.serialization.json.JsonBuilder

/**
 * Builder configuration applied to the JSON format used by [PortalItem].
 */
internal object PortalItemJsonBuilderConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
