package com.sytenix.internal.jni;

/**
 * Indication of option when entering values for a string field
 */
public enum CorePopupStringFieldOption {
    /**
     * UNKNOWN is -1. The other values are the codes exchanged with native code.
     */
    UNKNOWN(-1),
    /**
     * Provides access to a text box for entering string values.
     */
    SINGLELINE(0),
    /**
     * Provides access to a text area for entering string values.
     */
    MULTILINE(1),
    /**
     * Provides access to a rich text editor for formatting string values.
     */
    RICHTEXT(2);

    private final int mValue;

    private CorePopupStringFieldOption(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    public static CorePopupStringFieldOption fromValue(int value) {
        CorePopupStringFieldOption result = null;
        for (CorePopupStringFieldOption item : CorePopupStringFieldOption.values()) {
          if (value == item.mValue) {
            result = item;
            break;
          }
        }
        
        // A code with no matching constant throws UnsupportedOperationException. UNKNOWN is
        // returned only for -1 itself.
        if (result == null)
            throw new UnsupportedOperationException("Value " + value + " not found in CorePopupStringFieldOption.values()");
        else
            return result;
    }
	}
