/*
 * Maps native item-type codes -1, 0 and 1 to enum constants; fromValue throws
 * UnsupportedOperationException for any other code, and CoreItem depends on that before it
 * dispatches on the type.
 */
package com.sytenix.internal.jni;

public enum CoreItemType {
  UNKNOWN(-1),
  PORTALITEM(0),
  LOCALITEM(1);

  private final int mValue;

  CoreItemType(int value)
  {
    mValue = value;
  }

  public static CoreItemType fromValue(int value){
    CoreItemType ret = null;
    for(CoreItemType type : CoreItemType.values()) {
      if(value == type.mValue) {
        ret = type;
        break;
      }
    }
    if(ret == null) {
      throw new UnsupportedOperationException("Value " + value +
          " not found in CoreItemType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
