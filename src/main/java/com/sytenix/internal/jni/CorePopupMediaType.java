/*
 * Converts between integer media-type codes and enum constants: getValue returns a constant's
 * code, and fromValue scans every constant for a matching one.
 */
package com.sytenix.internal.jni;

/**
 * CorePopupMediaType
 */
public enum CorePopupMediaType {
    UNKNOWN(-1),
    IMAGE(0),
    BARCHART(1),
    COLUMNCHART(2),
    LINECHART(3),
    PIECHART(4);

    private final int mValue;

    private CorePopupMediaType(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    public static CorePopupMediaType fromValue(int value) {
        CorePopupMediaType result = null;
        for (CorePopupMediaType item : CorePopupMediaType.values()) {
          if (value == item.mValue) {
            result = item;
            break;
          }
        }
        
        // A code with no match, such as 5 or -2, throws UnsupportedOperationException; it does not
        // map to UNKNOWN, which only -1 returns.
        if (result == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CorePopupMediaType.values()");
        else
            return result;
    }
	}
