package com.sytenix.portal

import kotlinx.serialization.json.JsonBuilder

/** Configures the [JsonBuilder] used for portal JSON. */
internal object PortalJsonConfigurer: ((JsonBuilder) -> Unit) {
  /**
   * Sets one flag on the builder and leaves every other setting at its default.
   */
  override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
  }
}
