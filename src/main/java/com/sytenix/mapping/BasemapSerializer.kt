/*
 * Lets kotlinx.serialization store a Basemap as one string primitive: its JSON from toJson,
 * rebuilt on decode through Basemap.fromJsonOrNull.
 */
package com.sytenix.mapping

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BasemapSerializer : KSerializer<Basemap> {
  override fun deserialize(decoder: Decoder): Basemap {
    // fromJsonOrNull returns null when the JSON is malformed, so !! makes that case throw
    // NullPointerException.
    return Basemap.fromJsonOrNull(decoder.decodeString())!!
  }

  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor("Basemap", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: Basemap) {
    encoder.encodeString(value.toJson())
  }
}
