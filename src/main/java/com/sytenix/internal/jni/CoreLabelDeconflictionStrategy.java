/*
 * Converts deconfliction strategies to integer codes 0 to 4 and back, so that a strategy can cross
 * the native boundary as an int.
 */
package com.sytenix.internal.jni;

/** Specifies the deconfliction strategy of the label definition */
public enum CoreLabelDeconflictionStrategy {
  AUTOMATIC(0),
  DYNAMIC(1),
  NONE(2),
  STATIC(3),
  DYNAMICNEVERREMOVE(4);

  private final int mValue;

  /**
   * Linear search over values(), so fromValue(4) returns DYNAMICNEVERREMOVE, and an unknown code
   * such as 9 throws rather than yielding null.
   */
  public static CoreLabelDeconflictionStrategy fromValue(int value)
  {
    CoreLabelDeconflictionStrategy retVal = null;

    for(CoreLabelDeconflictionStrategy e: CoreLabelDeconflictionStrategy.values())
    {
      if(value == e.mValue) {
        retVal = e;
        break;
      }
    }

    if(retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelDeconflictionStrategy.values()");
    }

    return retVal;
  }

  CoreLabelDeconflictionStrategy(int value) {
    mValue = value;
  }

  public int getValue() {
    return(mValue);
  }
}
