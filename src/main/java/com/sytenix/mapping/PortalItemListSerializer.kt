package com.sytenix.mapping

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * Serializes a list of [PortalItem]s, each one through [PortalItemSerializer].
 */
internal object PortalItemListSerializer : KSerializer<List<PortalItem>> by ListSerializer(PortalItemSerializer)
