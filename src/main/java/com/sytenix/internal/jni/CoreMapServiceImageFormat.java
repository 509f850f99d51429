/*
 * Maps map service image formats to the integer codes passed across the native boundary, with
 * UNKNOWN at -1 and DEFAULT at 0.
 */
package com.sytenix.internal.jni;

public enum CoreMapServiceImageFormat {
  UNKNOWN(-1),
  DEFAULT(0),
  PNG(1),
  PNG8(2),
  PNG24(3),
  PNG32(4),
  JPG(5),
  JPGPNG(6),
  BMP(7),
  GIF(8),
  TIFF(9);

  // This is only used internally to compare against native types.
  private final int mValue;

  private CoreMapServiceImageFormat(int value) {
    mValue = value;
  }

  public static CoreMapServiceImageFormat fromValue(int value) {
      CoreMapServiceImageFormat result = null;

      for (CoreMapServiceImageFormat item : CoreMapServiceImageFormat.values()) {
          if (value == item.mValue) {
              result = item;
              break;
          }
      }

      // A code with no matching constant, such as 10, throws UnsupportedOperationException instead
      // of returning null, so callers never see a null format.
      if (result == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in " + CoreMapServiceImageFormat.class.getSimpleName() + ".values()");
        }

      return result;
    }

  public int getValue() {
        return mValue;
    }
}
