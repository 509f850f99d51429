/*
 * Maps integer codes to geometry editor tool kinds: VERTEXTOOL is 0 and FREEHANDTOOL is 1.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryEditorToolType {
  VERTEXTOOL(0),
  FREEHANDTOOL(1),
  ;
  private final int mValue;
  private CoreGeometryEditorToolType( int value ) {
    mValue = value;
  }

  public static CoreGeometryEditorToolType fromValue(int value) {
    CoreGeometryEditorToolType matchingEnum = null;
    for(CoreGeometryEditorToolType candidate: CoreGeometryEditorToolType.values()) {
      if (value == candidate.mValue) {
        matchingEnum = candidate;
        break;
      }
    }
    // The loop scans values() in order; a code with no match, such as 2, raises
    // UnsupportedOperationException instead of returning null.
    if (matchingEnum == null)
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreGeometryEditorToolType.values()");
    return matchingEnum;
  }

  public int getValue() {
    return mValue;
  }
}
