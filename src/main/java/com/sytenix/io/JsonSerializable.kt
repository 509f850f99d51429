package com.sytenix.io

/**
 * An object that can be written out as a JSON string.
 */
public interface JsonSerializable {

  /**
   * Returns this object as a JSON string.
   */
  public fun toJson(): String
}
