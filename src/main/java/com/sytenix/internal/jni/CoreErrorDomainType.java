/*
 * Maps the native error-domain codes -1, 0 and 1 to enum constants, and back again through
 * getValue.
 */
package com.sytenix.internal.jni;

public enum CoreErrorDomainType {
   UNKNOWN(-1),
   ARCGISRUNTIME(0),
   ARCGISSERVER(1);

  private final int mValue;
  
  private CoreErrorDomainType(int value) {
    mValue = value;
  }
  
  public static CoreErrorDomainType fromValue(int value) {
    for (CoreErrorDomainType enumValue : values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }
    
    // Unknown codes throw, so fromValue(2) raises UnsupportedOperationException rather than
    // returning UNKNOWN.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreErrorDomainType.values()");
  }
  
  public int getValue() {
    return mValue;
  }
}
