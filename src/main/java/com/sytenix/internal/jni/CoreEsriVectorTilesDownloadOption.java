/*
 * Maps the native ints 0 and 1 to the two download options, and back again through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreEsriVectorTilesDownloadOption {
   USEORIGINALSERVICE(0),
   USEREDUCEDFONTSSERVICE(1);

  private final int mValue;
  
  private CoreEsriVectorTilesDownloadOption(int value) {
    mValue = value;
  }
  
  /**
   * Scans values() in turn; any int other than 0 or 1, such as -1, ends in
   * UnsupportedOperationException.
   */
  public static CoreEsriVectorTilesDownloadOption fromValue(int value) {
    for (CoreEsriVectorTilesDownloadOption enumValue : values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }
    
    throw new UnsupportedOperationException("Value " + value + " not found in CoreEsriVectorTilesDownloadOption.values()");
  }
  
  public int getValue() {
    return mValue;
  }
}
