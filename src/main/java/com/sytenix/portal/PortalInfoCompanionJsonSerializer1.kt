/*
 * Configures a Json builder so decoding skips keys that have no matching property instead of
 * failing.
 */
package com.sytenix.portal

import kotlinx.serialization.json.JsonBuilder

internal val PortalInfoCompanionJsonSerializer: (JsonBuilder) -> Unit = {
    it.ignoreUnknownKeys = true
}
