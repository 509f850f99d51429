package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingLong
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains an integer parameter for geoprocessing tasks.
 *
 */
public class GeoprocessingLong
/**
 * [value] is a Kotlin Int, so only -2147483648 to 2147483647 fits.
 */
internal constructor(internal val coreGeoprocessingLong: CoreGeoprocessingLong) :
  GeoprocessingParameter(coreGeoprocessingLong) {

  /** Create a GeoprocessingLong.  */
  public constructor() : this(CoreGeoprocessingLong())

  /**
   * Create a GeoprocessingLong with a given `value`.
   *
   * @param value the integer value
   */
  public constructor(value: Int) : this(CoreGeoprocessingLong(value))

  /** The integer value of the parameter. */
  public var value: Int
    get() = coreGeoprocessingLong.value
    set(value) {
      // Stored only in core; reads always come back from core.
      coreGeoprocessingLong.value = value
    }

  /**
   * The Geoprocessing Long factory. This is an internal implementation detail and should never
   * be used directly. Use the secondary constructors instead.
   *
   */
  internal object Factory :
    WrappingFactory<CoreGeoprocessingLong, GeoprocessingLong>(::GeoprocessingLong)
}
