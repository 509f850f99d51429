/*
 * Maps each geoprocessing parameter kind to the fixed integer code that is exchanged with native
 * code. getValue gives the code for a constant, and fromValue turns a native code back into a
 * constant.
 */
package com.sytenix.internal.jni;

public enum CoreGeoprocessingParameterType
{
  GEOPROCESSINGBOOLEAN(0),
  GEOPROCESSINGDATAFILE(1),
  GEOPROCESSINGDATE(2),
  GEOPROCESSINGDOUBLE(3),
  GEOPROCESSINGFEATURES(4),
  GEOPROCESSINGLINEARUNIT(5),
  GEOPROCESSINGLONG(6),
  GEOPROCESSINGMULTIVALUE(7),
  GEOPROCESSINGRASTER(8),
  GEOPROCESSINGSTRING(9),
  GEOPROCESSINGUNKNOWNPARAMETER(10)
  ;

  private final int mValue;

  private CoreGeoprocessingParameterType(int value) {
    this.mValue = value;
  }

  /**
   * Scans values() in order for a matching code, so fromValue(3) yields GEOPROCESSINGDOUBLE. A
   * code outside 0 to 10 throws UnsupportedOperationException instead of returning null.
   */
  public static CoreGeoprocessingParameterType fromValue(int value) {
    CoreGeoprocessingParameterType result = null;
    for (CoreGeoprocessingParameterType ordinal: CoreGeoprocessingParameterType.values()) {
      if (value == ordinal.mValue) {
        result = ordinal;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value "+value+" not found in CoreGeoprocessingParameterType.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
