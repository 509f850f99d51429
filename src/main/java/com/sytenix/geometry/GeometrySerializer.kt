/*
 * Writes a Geometry as one string primitive holding its JSON text and parses that string back when
 * decoding.
 */
package com.sytenix.geometry

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object GeometrySerializer : KSerializer<Geometry> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Geometry", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Geometry {
        // The non-null assertion turns a null from fromJsonOrNull into a NullPointerException.
        return Geometry.fromJsonOrNull(decoder.decodeString())!!
    }

    override fun serialize(encoder: Encoder, value: Geometry) {
        encoder.encodeString(value.toJson())
    }
}
