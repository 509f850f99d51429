/*
 * Decodes a portal folder reply: success defaults to false when absent, while the folder key is
 * required.
 */
package com.sytenix.portal.internal

import com.sytenix.portal.PortalFolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PortalUserCreateDeleteFolderResult(
  @SerialName("success")
  val success: Boolean = false,
  @SerialName("folder")
  val folder: PortalFolder
)
