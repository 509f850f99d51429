/*
 * Lists whether a scene location is visible or what hides it, with each state paired to its native
 * int code. fromValue turns a code back into a constant.
 */
package com.sytenix.internal.jni;

public enum CoreSceneLocationVisibility {
VISIBLE(0), 
HIDDENBYBASESURFACE(1), 
HIDDENBYEARTH(2), 
HIDDENBYELEVATION(3), 
NOTONSCREEN(4);

  public int getValue() {
    return mValue;
  }

  /**
   * Linear search over values(). For example, 3 yields HIDDENBYELEVATION and 5 throws.
   */
  public static CoreSceneLocationVisibility fromValue(int value) {
    CoreSceneLocationVisibility result = null;
    for (CoreSceneLocationVisibility e: CoreSceneLocationVisibility.values())
      if (value == e.mValue) {
        result = e;
        break;
      }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreSceneLocationVisibility.values()");
    }

    return result;
  }

  private final int mValue;

  private CoreSceneLocationVisibility(int value) {
    this.mValue = value;
  }
}
