package com.sytenix.internal.io

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a sealed class interface type [T] as its encoding string.
 *
 * @param sealedClassDecoder the instance of a [SealedClassStringDecoder] or
 * [SealedClassStringDecoderWithUnknownEncoding] to decode the encodings serialized from the API.
 */
internal open class SealedClassStringSerializer<T : StringEncodable>(private val sealedClassDecoder: SealedClassStringDecoder<T>) :
  KSerializer<T> {
  /**
   * Every instance shares the serial name "javaClass"; the descriptor only marks the value as a
   * JSON string.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("javaClass", PrimitiveKind.STRING)
  
  /**
   * Used to serialize the given [value] object of type [T].
   */
  override fun serialize(encoder: Encoder, value: T) {
    // Reading this back gives the same object only if the decoder map contains this encoding.
    encoder.encodeString(value.encoding)
  }
  
  /**
   * Given a [decoder] capable of decoding a [StringEncodable] will read/deserialize any
   * String form of T.
   */
  override fun deserialize(decoder: Decoder): T {
    // Whether an unknown string throws or is captured depends on which decoder variant was passed
    // in.
    return sealedClassDecoder.decode(decoder.decodeString())
  }
}
