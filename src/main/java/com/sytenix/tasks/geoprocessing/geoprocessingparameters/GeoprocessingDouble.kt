package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingDouble
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A type of [GeoprocessingParameter] specialized for working with Double parameters. An instance of
 * this type represents a double value for a Double GeoprocessingParameter.
 *
 * @property value The value of the parameter.
 *
 * @see [GeoprocessingParameter]
 * @see [WrappingFactory]
 */
public class GeoprocessingDouble internal constructor(
  internal val coreGeoprocessingDouble: CoreGeoprocessingDouble
) : GeoprocessingParameter(coreGeoprocessingDouble) {

  /**
   * Creates a [GeoprocessingDouble] instance.
   */
  public constructor() : this(CoreGeoprocessingDouble())

  /**
   * Creates a [GeoprocessingDouble] instance with a value.
   */
  public constructor(value: Double) : this(CoreGeoprocessingDouble(value))

  /**
   * The value of the parameter.
   */
  public var value: Double
    get() = coreGeoprocessingDouble.value
    set(value) {
      // Written straight to the core object with no range or NaN check here. The getter always
      // reads back from the core object, since nothing is cached.
      coreGeoprocessingDouble.value = value
    }

  /**
   * The factory for creating instances of this type.
   */
  public object Factory : WrappingFactory<CoreGeoprocessingDouble, GeoprocessingDouble>(::GeoprocessingDouble)
}
