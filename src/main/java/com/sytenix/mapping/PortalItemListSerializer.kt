package com.sytenix.mapping

import com.sytenix.internal.io.ListOrSingletonSerializer

/**
 * Serializes a list of [PortalItem]s, each through [PortalItemSerializer]; a single item in the
 * JSON is read as a list of one.
 */
internal object PortalItemListSerializer : ListOrSingletonSerializer<PortalItem>(PortalItemSerializer)
