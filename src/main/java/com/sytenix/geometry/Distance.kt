package com.sytenix.geometry

import com.sytenix.internal.jni.CoreDistance
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A distance with a linear unit.
 */
public class Distance(
  internal val coreDistance: CoreDistance
) {
  /**
   * The unit value.
   */
  public val unit: LinearUnit
    get() = _unit ?: LinearUnit.Factory.convertToPublic(coreDistance.unit)!!.also {
      // The first read caches the converted unit. The !! throws if the core distance yields no
      // unit.
      _unit = it
    }
  private var _unit: LinearUnit? = null

  /**
   * The distance value, expressed in the units provided by the [unit] property.
   * So if in meters, a value of 1.0 would represent 1 meter.
   */
  public val value: Double
    get() = coreDistance.value

  /**
   * Distances made by Factory share the core object and convert the unit lazily.
   */
  public object Factory : WrappingFactory<CoreDistance, Distance>(::Distance)
}
