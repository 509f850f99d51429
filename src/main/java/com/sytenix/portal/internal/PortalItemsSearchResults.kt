/*
 * Decodes one page of a portal item search: total matches, next start offset and items.
 */
package com.sytenix.portal.internal

import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.PortalItemListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PortalItemsSearchResults(
  @SerialName("total")
  val total: Int,
  @SerialName("nextStart")
  val nextStart: Int
) {
  /**
   * Decoded by PortalItemListSerializer; empty when the key is absent.
   */
  @Serializable(with = PortalItemListSerializer::class)
  @SerialName("results")
  val results: MutableList<PortalItem> = mutableListOf()
}
