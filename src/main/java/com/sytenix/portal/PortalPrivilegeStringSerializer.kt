/*
 * Reads and writes a PortalPrivilege as one colon-separated string. Writing uses toString, which
 * leaves out a None subtype. Reading splits on colons, decodes up to four sections through the
 * companion decoders, and builds a privilege from three or four of them; anything shorter is
 * rejected.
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
 * A Serializer for [PortalPrivilege] that understands how to de/serialize [PortalPrivilege]'s
 */
object PortalPrivilegeStringSerializer : KSerializer<PortalPrivilege> {
    /**
     * Declared as a primitive string, so formats write the privilege as a single string value.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("PortalPrivilege", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PortalPrivilege) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): PortalPrivilege {
        val value = decoder.decodeString()
        // split always returns at least one part, so the realm is always decoded; a fifth or later
        // part is read by nothing and dropped.
        value.split(":").run {
            val realm = if (this.isNotEmpty()) PortalPrivilegeRealm.decode(this[0].droppingSurroundingText) else null
            val role = if (this.size >= 2) PortalPrivilegeRole.decode(this[1].droppingSurroundingText) else null
            val type = if (this.size >= 3) PortalPrivilegeType.decode(this[2].droppingSurroundingText) else null
            val subtype = if (this.size >= 4) PortalPrivilegeSubtype.decode(this[3].droppingSurroundingText) else null

            // "portal:admin:params" gives three parts, so subtype stays null and the second branch
            // falls back to the None default. "portal:admin" gives two parts and reaches the
            // exception.
            when {
                realm != null && role != null && type != null && subtype != null -> {
                    return PortalPrivilege(realm, role, type, subtype)
                }
                realm != null && role != null && type != null -> {
                    return PortalPrivilege(realm, role, type)
                }
                else ->
                    throw SerializationException("malformed PortalPrivilege serialization $value")
            }
        }
    }
}
