package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreGeoprocessingDate
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A [GeoprocessingParameter] specialized for working with DateTime parameters. An instance of this type
 * represents a date and time for a DateTime GeoprocessingParameter.
 *
 * @property value The displayed date and time for the parameter.
 *
 * @see [GeoprocessingParameter]
 * @see [WrappingFactory]
 */
public class GeoprocessingDate internal constructor(
  internal val coreGeoprocessingDate: CoreGeoprocessingDate) : GeoprocessingParameter(coreGeoprocessingDate) {

  /**
   * Caches the converted Instant. It is null until the value is set or first read, so the core
   * conversion runs at most once.
   */
  private var _value: Instant? = null

  /**
   * Creates a [GeoprocessingDate] instance with no value.
   */
  public constructor() : this(CoreGeoprocessingDate())

  /**
   * Creates a [GeoprocessingDate] instance with the specified [value].
   *
   * @param value the date and time for this parameter
   */
  public constructor(value: Instant) : this(CoreGeoprocessingDate(value.coreDateTime)) {
    // Keeps the Instant exactly as passed, so reads return it instead of a round trip through the
    // core date.
    this._value = value
  }

  /**
   * The displayed date and time for the parameter.
   */
  public var value: Instant
    get() {
      // Converts from the core value only when nothing is cached yet. After that, changes made to
      // the core object directly are not seen here.
      if (this._value == null) {
        val dateTime: CoreDateTime = coreGeoprocessingDate.value
        this._value = dateTime.instant
      }

      return this._value!!
    }
    set(value) {
      // Updates the cache and the core object together, so the two stay in step.
      this._value = value
      val dateTime: CoreDateTime = value.coreDateTime
      coreGeoprocessingDate.value = dateTime
    }

  /**
   * A factory for creating instances of this type.
   */
  public object Factory : WrappingFactory<CoreGeoprocessingDate, GeoprocessingDate>(::GeoprocessingDate)
}
