package com.sytenix.internal.jni;

/**
 * The type of the feature service.
 */
public enum CoreArcGISFeatureLayerInfoServiceType {
  /**
   * The type of the feature service is unknown.
   */
  UNKNOWN(-1),
  /**
   * The type of the feature service is a layer.
   */
  LAYER(0),
  /**
   * The type of the feature service is a table.
   */
  TABLE(1),
  /**
   * The type of the feature service is a grouplayer.
   */
  GROUPLAYER(2),
  /**
   * The type of the feature service is a annotationlayer.
   */
  ANNOTATIONLAYER(3),
  /**
   * The type of the feature service is a dimensionlayer.
   */
  DIMENSIONLAYER(4);

  /**
   * Integer code exchanged with native code. Each constant's number must match the value the
   * native side uses.
   */
  private final int mValue;

  private CoreArcGISFeatureLayerInfoServiceType(int value) {
    mValue = value;
  }

  /* Map value to enum object */
  public static CoreArcGISFeatureLayerInfoServiceType fromValue(int value) {
    // Linear scan over the six constants. For example, fromValue(3) returns ANNOTATIONLAYER,
    // fromValue(-1) returns UNKNOWN, and fromValue(5) throws.
    CoreArcGISFeatureLayerInfoServiceType ret = null;
    CoreArcGISFeatureLayerInfoServiceType values[] = CoreArcGISFeatureLayerInfoServiceType.values();
    for (CoreArcGISFeatureLayerInfoServiceType item : values) {
      if (value == item.mValue) {
        ret = item;
        break;
      }
    }
    if (ret == null)
      throw new UnsupportedOperationException(
        "Value " + value + " not found in CoreArcGISFeatureLayerInfoServiceType.values()");
    return ret;
  }

  /**
   * The inverse of fromValue: getValue() of LAYER is 0.
   */
  public int getValue() {
    return this.mValue;
  }
}
