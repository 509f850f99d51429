package com.sytenix.internal.io

import kotlinx.serialization.SerializationException

/**
 * A class to encapsulate decoding a sealed class interface where sealed class types are
 * serialized by their encoding.
 */
abstract class SealedClassStringDecoder<T : StringEncodable> {
  /**
   * The decoder map which associates a given encoding string with the given type T.
   */
  abstract val decoder: Map<String, T>

  /**
   * The decoding function. Given an [encoding] return T (any type implementing
   * [StringEncodable]).
   */
  open fun decode(encoding: String): T {
    // Lookup is exact and case sensitive, so any encoding missing from decoder fails with a SerializationException
    // instead of a fallback.
    return decoder[encoding]
      ?: throw SerializationException("Unknown string encountered: $encoding")
  }
}
