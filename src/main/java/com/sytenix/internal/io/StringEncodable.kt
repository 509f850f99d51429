package com.sytenix.internal.io

/**
 * A type that is serialized as its [encoding] string.
 *
 * @suppress
 */
public interface StringEncodable {

  /**
   * The string this value is written as.
   */
  public val encoding: String
}
