package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingParameterDirection

/**
 * Defines whether the parameter serves as input or output to a geoprocessing task.
 */
public sealed class GeoprocessingParameterDirection(
  internal val coreGeoprocessingParameterDirection: CoreGeoprocessingParameterDirection
) {
  /**
   * The parameter used to input data to a geoprocessing task.
   */
  public object Input : GeoprocessingParameterDirection(CoreGeoprocessingParameterDirection.INPUT)

  /**
   * The parameter used to output data from a geoprocessing task.
   */
  public object Output : GeoprocessingParameterDirection(CoreGeoprocessingParameterDirection.OUTPUT)


  /**
   * A factory object to instantiate a public GeoprocessingParameterDirection from an internal CoreGeoprocessingParameterDirection value.
   */
  internal object Factory {
    /**
     * Converts the internal Core type [CoreGeoprocessingParameterDirection] to its public counterpart, [GeoprocessingParameterDirection].
     *
     * @param coreGeoprocessingParameterDirection The Core type to convert.
     * @return The converted public type.
     */
    public fun convertToPublic(coreGeoprocessingParameterDirection: CoreGeoprocessingParameterDirection): GeoprocessingParameterDirection {
      // The when has no else branch, so every CoreGeoprocessingParameterDirection value must map
      // to a case. A new core value fails to compile here until it is mapped, and each value
      // always returns the same singleton.
      return when (coreGeoprocessingParameterDirection) {
        CoreGeoprocessingParameterDirection.INPUT -> Input
        CoreGeoprocessingParameterDirection.OUTPUT -> Output
      }
    }
  }

}
