package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingBoolean
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [GeoprocessingParameter] specialized for working with boolean parameters.
 *
 * @property value the value of the parameter
 */
public class GeoprocessingBoolean internal constructor(internal val coreGeoprocessingBoolean: CoreGeoprocessingBoolean) :
  GeoprocessingParameter(coreGeoprocessingBoolean) {

  /**
   * Creates a parameter backed by a new core object, which holds whatever default value that
   * object starts with.
   */
  public constructor() : this(CoreGeoprocessingBoolean())

  public constructor(value: Boolean) : this(CoreGeoprocessingBoolean(value))

  /**
   * Reads and writes go straight to the core object and nothing is cached here, so the value
   * always matches the core side.
   */
  public var value: Boolean
    get() = coreGeoprocessingBoolean.value
    set(value) { coreGeoprocessingBoolean.value = value }

  /**
   * The factory for creating instances of this type.
   */
  public object Factory : WrappingFactory<CoreGeoprocessingBoolean, GeoprocessingBoolean>(::GeoprocessingBoolean)
}
