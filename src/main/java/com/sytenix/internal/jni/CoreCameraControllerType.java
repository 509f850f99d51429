/*
 * Maps the integer type codes reported by native code to camera controller kinds, with -1 meaning
 * UNKNOWN and no entry for 0.
 */
package com.sytenix.internal.jni;

/**
 * The type of camera controller.
 */
public enum CoreCameraControllerType {
  UNKNOWN(-1),
  GLOBECAMERACONTROLLER(1),
  ORBITGEOELEMENTCAMERACONTROLLER(2),
  ORBITLOCATIONCAMERACONTROLLER(3),
  TRANSFORMATIONMATRIXCAMERACONTROLLER(4);

  private final int mValue;

  private CoreCameraControllerType(int value) {
    mValue = value;
  }

  /**
   * Scans all values in order. For example, 4 gives TRANSFORMATIONMATRIXCAMERACONTROLLER, while 0
   * or 5 throws UnsupportedOperationException instead of returning null.
   */
  public static CoreCameraControllerType fromValue(int value) {
    CoreCameraControllerType result = null;
    for (CoreCameraControllerType e: values()) {
      if (value == e.getValue()) {
        result = e;
        break;
      }
    }

    if (result == null) {
      String message = String.format("Value %s not found in CoreCameraControllerType.values()", value);
      throw new UnsupportedOperationException(message);
    }

    return result;
  }

  /**
   * Returns the underlying integer value associated with an instance of this enum.
   */
  public int getValue() {
    return mValue;
  }
}
