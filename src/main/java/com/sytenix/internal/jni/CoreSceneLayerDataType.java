/*
 * Maps scene layer data kinds to the int codes exchanged with native code, converting both ways
 * through getValue and fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreSceneLayerDataType {
UNKNOWN(0), 
SCENEOBJECT(1), 
POINT(2), 
INTEGRATEDMESH(3);

  public int getValue() {
    return mValue;
  }

  public static CoreSceneLayerDataType fromValue(int value) {
    CoreSceneLayerDataType result = null;
    for (CoreSceneLayerDataType e: CoreSceneLayerDataType.values())
      if (value == e.mValue) {
        result = e;
        break;
      }

    if (result == null) {
      // An unknown code throws instead of returning null, so a normal return is always a valid
      // constant.
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreSceneLayerDataType.values()");
    }

    return result;
  }

  private final int mValue;

  private CoreSceneLayerDataType(int value) {
    this.mValue = value;
  }
}
