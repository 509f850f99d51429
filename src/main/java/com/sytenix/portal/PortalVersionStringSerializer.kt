/*
 * Reads and writes a PortalVersion as one string primitive: decoding passes the string through
 * droppingSurroundingText and then PortalVersion.fromString.
 */
package com.sytenix.portal

import com.sytenix.internal.io.droppingSurroundingText
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * This serializer treats all [PortalVersion]s as strings.
 */
internal object PortalVersionStringSerializer : KSerializer<PortalVersion> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("portalVersion", PrimitiveKind.STRING)
    
    override fun deserialize(decoder: Decoder): PortalVersion {
        // fromString gives null unless the text splits into two or three non-negative integers,
        // such as "8.3" or "10.5.1"; that null becomes a SerializationException.
        return PortalVersion
            .fromString(decoder.decodeString().droppingSurroundingText) 
            ?: throw SerializationException("encountered malformed Portal version")
    }
    
    override fun serialize(encoder: Encoder, value: PortalVersion) {
        // toString always writes three parts, so version 5.1 is encoded as "5.1.0".
        return encoder.encodeString(value.toString())
    }
}
