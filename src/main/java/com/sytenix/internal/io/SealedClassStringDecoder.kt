package com.sytenix.internal.io

import dc.x_2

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
    // Lookup is exact and case sensitive, so any encoding missing from decoder fails with x_2
    // instead of a fallback.
    return decoder[encoding]
      ?: throw x_2("Unknown string encountered: $encoding")
  }
}
