/*
 * Decodes a portal error body: code, optional message, message code and details.
 */
package com.sytenix.portal.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class PortalResponseError(
  @SerialName("code")
  val code: Int,
  @SerialName("message")
  val message: String?,
  @SerialName("messageCode")
  val messageCode: String? = "",
  @SerialName("details")
  val details: List<String> = listOf()
) {
  /**
   * Skipped by serialization; stays empty until set after decoding.
   */
  @Transient
  var itemId: String = ""
}
