/*
 * Pairs each scene symbol anchor position with its native int code, which can be converted in both
 * directions.
 */
package com.sytenix.internal.jni;

public enum CoreSceneSymbolAnchorPosition {
TOP(0), 
BOTTOM(1), 
CENTER(2), 
ORIGIN(3);

  public int getValue() {
    return mValue;
  }

  /**
   * Scans values() for a matching code, so 2 returns CENTER. A code with no match, such as 4,
   * throws UnsupportedOperationException.
   */
  public static CoreSceneSymbolAnchorPosition fromValue(int value) {
    CoreSceneSymbolAnchorPosition result = null;
    for (CoreSceneSymbolAnchorPosition e: CoreSceneSymbolAnchorPosition.values())
      if (value == e.mValue) {
        result = e;
        break;
      }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreSceneSymbolAnchorPosition.values()");
    }

    return result;
  }

  private final int mValue;

  private CoreSceneSymbolAnchorPosition(int value) {
    this.mValue = value;
  }
}
