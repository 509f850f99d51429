package com.sytenix.internal.jni;

/**
 * The format in which a cache is stored.
 */
public enum CoreCacheStorageFormat {
  UNKNOWN(-1),
  COMPACT(0),
  COMPACTV2(1),
  EXPLODED(2);

  private final int mValue;

  private CoreCacheStorageFormat(int value) {
    mValue = value;
  }

  /**
   * Linear search over the constants. An unlisted value such as 3 throws
   * UnsupportedOperationException. -1 maps to UNKNOWN rather than failing.
   */
  public static CoreCacheStorageFormat fromValue(int value) {
    CoreCacheStorageFormat result = null;
    for (CoreCacheStorageFormat e: values()) {
      if (value == e.getValue()) {
        result = e;
        break;
      }
    }

    if (result == null) {
      String message = String.format("Value %s not found in CoreCacheStorageFormat.values()", value);
      throw new UnsupportedOperationException(message);
    }

    return result;
  }

  /**
   * Returns the underlying integer value associated with an instance of this enum.
   */
  public int getValue() {
    return mValue;
  }
}
