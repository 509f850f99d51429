package com.sytenix.mapping

import com.sytenix.internal.io.LockableStringSerializer
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.portal.Portal

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serialization strategy for [PortalItem] that decodes and encodes a
 * [PortalItem] as its JSON string.
 */
internal object PortalItemStringSerializer : LockableStringSerializer<PortalItem, Portal>() {
    override fun serialize(encoder: Encoder, value: PortalItem) {
        encoder.encodeString(value.toJson())
    }

    /**
     * Decoded items are always marked loaded and bound to the portal held in this serializer's
     * resource.
     */
    override fun deserialize(decoder: Decoder): PortalItem {
        return PortalItem(CorePortalItem(decoder.decodeString(), resource.corePortal), true)
    }
}
