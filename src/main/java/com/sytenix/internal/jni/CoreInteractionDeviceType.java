/*
 * Maps the integer codes used on the native side to three input-device kinds and back, with
 * fromValue scanning values() for a matching code.
 */
package com.sytenix.internal.jni;

public enum CoreInteractionDeviceType {
  MOUSE(0),
  TOUCH(1),
  STYLUS(2);

  private final int mValue;

  CoreInteractionDeviceType(int value)
  {
    mValue = value;
  }

  public static CoreInteractionDeviceType fromValue(int value){
    CoreInteractionDeviceType ret = null;
    for(CoreInteractionDeviceType type : CoreInteractionDeviceType.values()) {
      if(value == type.mValue) {
        ret = type;
        break;
      }
    }
    // Reached only when no constant matches, for example any code other than 0, 1 or 2.
    if(ret == null) {
      throw new UnsupportedOperationException("Value " + value +
          " not found in CoreInteractionDeviceType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
