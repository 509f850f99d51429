/*
 * Converts label expression type codes 1 to 3 to enum constants;
 * CoreLabelExpression.createFromHandle switches on the result to pick a wrapper class.
 */
package com.sytenix.internal.jni;

/** The types of label expressions available */
public enum CoreLabelExpressionType {
  ARCADELABELEXPRESSION(1),
  SIMPLELABELEXPRESSION(2),
  WEBMAPLABELEXPRESSION(3);

  private final int mValue;

  /**
   * No constant uses code 0, so fromValue(0) throws UnsupportedOperationException, while
   * fromValue(3) returns WEBMAPLABELEXPRESSION.
   */
  public static CoreLabelExpressionType fromValue(int value)
  {
    CoreLabelExpressionType retVal = null;

    for(CoreLabelExpressionType e: CoreLabelExpressionType.values())
    {
      if(value == e.mValue) {
        retVal = e;
        break;
      }
    }

    if(retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelExpressionType.values()");
    }

    return retVal;
  }

  CoreLabelExpressionType(int value) {
    mValue = value;
  }

  public int getValue() {
    return(mValue);
  }
}
