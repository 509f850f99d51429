/*
 * Serializable wrapper whose related portal item list is read and written with
 * PortalItemListSerializer.
 */
package com.sytenix.mapping

import kotlinx.serialization.Serializable

@Serializable
internal data class RelatedItemsData(
  @Serializable(with = PortalItemListSerializer::class)
  val relatedItems: List<PortalItem>
)
