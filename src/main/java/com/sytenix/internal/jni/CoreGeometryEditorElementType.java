/*
 * Maps each geometry editor element kind to the int code used by native calls; fromValue scans the
 * constants to turn a code back into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryEditorElementType {
  GEOMETRYEDITORGEOMETRY(0),

  GEOMETRYEDITORMIDVERTEX(1),

  GEOMETRYEDITORPART(2),

  GEOMETRYEDITORVERTEX(3);

  private final int mValue;

  CoreGeometryEditorElementType(int value) {
    mValue = value;
  }

  public static CoreGeometryEditorElementType fromValue(int value) {
    for (CoreGeometryEditorElementType enumValue : CoreGeometryEditorElementType.values()) {
      if (value == enumValue.mValue) {
        return enumValue;
      }
    }

    // Any code outside 0 to 3, such as 4 or -1, throws here instead of returning null.
    throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryEditorElementType.values()");
  }

  public int getValue() {
    return mValue;
  }
}
