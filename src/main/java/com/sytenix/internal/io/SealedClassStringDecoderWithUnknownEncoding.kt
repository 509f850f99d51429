package com.sytenix.internal.io

/**
 * A variant of a [SealedClassStringDecoder] which provides options to capture unknown data
 * if it does not fit the expected shape.
 */
abstract class SealedClassStringDecoderWithUnknownEncoding<T : UnknownStringEncodable> :
  SealedClassStringDecoder<T>() {
  /**
   * A unique case, called if string returned from API does not have a corresponding mapping in the
   * map. The [unknownEncoding] provided is the encoding served from the API.
   */
  abstract fun unknownCase(unknownEncoding: String): T
  
  /**
   * Never throws for an unmapped encoding; the raw string goes to unknownCase so it is kept rather
   * than rejected.
   */
  override fun decode(encoding: String): T =
    decoder[encoding] ?: unknownCase(encoding)
}
