package com.sytenix.mapping

import com.sytenix.internal.io.LockableStringSerializer
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.portal.Portal

import zf.d_2
import zf.e

/**
 * Custom serialization strategy for [PortalItem] that decodes and encodes a
 * [PortalItem] as its JSON string.
 */
internal object PortalItemStringSerializer : LockableStringSerializer<PortalItem, Portal>() {
    override fun serialize(encoder: e, value: PortalItem) {
        encoder.G(value.toJson())
    }

    /**
     * Decoded items are always marked loaded and bound to the portal held in this serializer's
     * resource.
     */
    override fun deserialize(decoder: d_2): PortalItem {
        return PortalItem(CorePortalItem(decoder.z(), resource.corePortal), true)
    }
}
