package com.sytenix.mapping

import com.sytenix.arcgisservices.TimeUnit
import com.sytenix.internal.jni.CoreTimeValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents some span of time in a specified time unit. For example, 12 days or 300 months.
 */
public class TimeValue internal constructor(
  internal val coreTimeValue: CoreTimeValue
) {

  /**
   * Creates a [TimeValue] instance representing the specified [duration] in the specified [unit].
   */
  public constructor(duration: Double, unit: TimeUnit) : this(
    coreTimeValue = CoreTimeValue(duration, unit.coreTimeUnit)
  )

  /**
   * Builds a TimeValue around an existing core value through the internal constructor; duration
   * and unit are read from that core value on each access.
   */
  internal object Factory : WrappingFactory<CoreTimeValue, TimeValue>(::TimeValue)

  /**
   * The duration in units of [unit].
   */
  public val duration: Double
    get() = coreTimeValue.duration

  /**
   * The units of time.
   */
  public val unit: TimeUnit
    get() = TimeUnit.Factory.convertToPublic(coreTimeValue.unit)
}
