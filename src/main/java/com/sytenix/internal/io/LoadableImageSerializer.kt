/*
 * Maps a LoadableImage to and from a single JSON string holding its URI, so the image appears in
 * serialized data as a plain string, and decoding wraps that string in a new LoadableImage.
 */
package com.sytenix.internal.io

import com.sytenix.portal.LoadableImage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Used to serialize and deserialize a [LoadableImage] as its URI string.
 */
internal object LoadableImageSerializer : KSerializer<LoadableImage> {
  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor("LoadableImage", PrimitiveKind.STRING)
  
  override fun serialize(encoder: Encoder, value: LoadableImage) {
    // uri is nullable, so serializing an image without a URI throws NullPointerException here.
    encoder.encodeString(value.uri!!)
  }
  
  override fun deserialize(decoder: Decoder): LoadableImage {
    return LoadableImage(decoder.decodeString())
  }
}
