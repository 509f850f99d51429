/*
 * Converts between line connection types for line labels and their integer codes 0 to 3, in both
 * directions.
 */
package com.sytenix.internal.jni;

/** Specifies the line connection type of a line label */
public enum CoreLabelLineConnection {
  AUTOMATIC(0),
  MINIMIZELABELS(1),
  NONE(2),
  UNAMBIGUOUSLABELS(3);

  private final int mValue;

  /**
   * Searches values() for a matching code, so fromValue(1) returns MINIMIZELABELS, and codes such
   * as -1 or 4 throw UnsupportedOperationException.
   */
  public static CoreLabelLineConnection fromValue(int value)
  {
    CoreLabelLineConnection retVal = null;

    for(CoreLabelLineConnection e: CoreLabelLineConnection.values())
    {
      if(value == e.mValue) {
        retVal = e;
        break;
      }
    }

    if(retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelLineConnection.values()");
    }

    return retVal;
  }

  CoreLabelLineConnection(int value) {
    mValue = value;
  }

  public int getValue() {
    return(mValue);
  }
}
