/*
 * Converts a Symbol to and from a single string value for kotlinx.serialization, using the
 * symbol's JSON text.
 */
package com.sytenix.mapping.symbology

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer for [Symbol] that reads and writes it as a JSON string.
 */
internal object SymbolSerializer : KSerializer<Symbol> {

    /**
     * Declaring the STRING primitive kind makes formats treat a Symbol as a plain string field.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Symbol", PrimitiveKind.STRING)

    /**
     * If fromJsonOrNull returns null, the !! throws NullPointerException instead of yielding a
     * null Symbol.
     */
    override fun deserialize(decoder: Decoder): Symbol =
        Symbol.fromJsonOrNull(decoder.decodeString())!!

    override fun serialize(encoder: Encoder, value: Symbol) =
        encoder.encodeString(value.toJson())
}
