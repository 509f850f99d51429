/*
 * Maps the native codes 0 and 1 to the two expiration types, and back again through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreExpirationType {
   ALLOWEXPIREDACCESS(0),
   PREVENTEXPIREDACCESS(1);

  private final int mValue;
  
  private CoreExpirationType(int value) {
    mValue = value;
  }
  
  public static CoreExpirationType fromValue(int value) {
    for (CoreExpirationType enumValue : values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }
    
    // fromValue(2), or any other unknown code, throws here.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreExpirationType.values()");
  }
  
  public int getValue() {
    return mValue;
  }
}
