package com.sytenix.internal.jni;

/**
 * Specifies the attachment sync direction.
 */
public enum CoreAttachmentSyncDirection {
  /**
   * No attachments are synced.
   */
  NONE(0),
  /**
   * Attachments are uploaded.
   */
  UPLOAD(1),
  /**
   * Attachments are synced in both directions.
   */
  BIDIRECTIONAL(2);

  /**
   * Numeric code for each constant. fromValue maps it back, so every constant needs a distinct
   * value.
   */
  private final int mValue;

  private CoreAttachmentSyncDirection(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Returns the instance of CoreAttachmentSyncDirection which has the given value.
   *
   * @param value Value an instance corresponding to this value is returned
   * @return CoreAttachmentSyncDirection instance
   */
  public static CoreAttachmentSyncDirection fromValue(int value) {
    // Scans all constants. An unknown value, such as 3, throws instead of returning null.
    CoreAttachmentSyncDirection retVal = null;
    for (CoreAttachmentSyncDirection type : CoreAttachmentSyncDirection.values()) {
      if (value == type.mValue) {
        retVal = type;
      }
    }
    if (retVal == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreAttachmentSyncDirection.values()");
    }
    return retVal;
  }
}
