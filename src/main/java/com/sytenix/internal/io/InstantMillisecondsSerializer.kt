/*
 * Converts a java.time.Instant to and from a JSON number holding milliseconds since the Unix
 * epoch, so timestamps pass through kotlinx.serialization as plain longs.
 */
package com.sytenix.internal.io

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Used to deserialize an instant formatted in milliseconds using the [java.time.Instant] library.
 */
internal object InstantMillisecondsSerializer : KSerializer<Instant> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("Instant", PrimitiveKind.LONG)
  
  /**
   * For example, the value 1000 decodes to 1970-01-01T00:00:01Z.
   */
  override fun deserialize(decoder: Decoder): Instant =
    Instant.ofEpochMilli(decoder.decodeLong())
  
  override fun serialize(encoder: Encoder, value: Instant) {
    // toEpochMilli discards precision finer than a millisecond, and it throws ArithmeticException
    // when the instant is too far from the epoch to fit in a long.
    encoder.encodeLong(value.toEpochMilli())
  }
}
