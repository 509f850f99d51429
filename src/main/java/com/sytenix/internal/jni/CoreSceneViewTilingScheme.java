/*
 * Lists two tiling schemes, each tied to an integer code; fromValue scans values() and throws
 * UnsupportedOperationException for any other code.
 */
package com.sytenix.internal.jni;

public enum CoreSceneViewTilingScheme {
  GEOGRAPHIC(0),
  WEBMERCATOR(1);

  private final int mValue;

  CoreSceneViewTilingScheme(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreSceneViewTilingScheme fromValue(int value) {
      for (CoreSceneViewTilingScheme t : CoreSceneViewTilingScheme.values()) {
          if (value == t.getValue()) {
              return t;
          }
      }

      throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneViewTilingScheme.values()");
  }
}
