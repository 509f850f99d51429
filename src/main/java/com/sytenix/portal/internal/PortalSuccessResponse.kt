/*
 * Decodes a portal reply holding only a required success flag.
 */
package com.sytenix.portal.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PortalSuccessResponse(
  @SerialName("success")
  val success: Boolean
)
