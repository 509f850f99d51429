/*
 * Maps the two map source kinds, web map and mobile map package, to native integer codes 0 and 1;
 * fromValue turns a code back into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreMapSourceType {
  WEBMAP(0),
  MOBILEMAPPACKAGE(1);

  // This is only used internally to compare against native types.
  private final int mValue;

  private CoreMapSourceType(int value) {
    mValue = value;
  }

  public static CoreMapSourceType fromValue(int value) {
      CoreMapSourceType result = null;

      for (CoreMapSourceType item : CoreMapSourceType.values()) {
          if (value == item.mValue) {
              result = item;
              break;
          }
      }

      // Any other code, such as 2, throws UnsupportedOperationException.
      if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in " + CoreMapSourceType.class.getSimpleName() + ".values()");
        }

      return result;
    }

  public int getValue() {
        return mValue;
    }
}
