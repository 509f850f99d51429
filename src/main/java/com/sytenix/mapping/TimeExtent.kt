package com.sytenix.mapping

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreTimeExtent
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A time extent is used to specify a range of times.
 */
public class TimeExtent internal constructor(
  internal val coreTimeExtent: CoreTimeExtent
) {

  /**
   * Creates a time instant extent. This is a specialized TimeExtent that represents a single instant in time.
   *
   * @param timeInstant is an exact time instant
   */
  public constructor(timeInstant: Instant?) : this(
    coreTimeExtent = CoreTimeExtent(
      timeInstant?.coreDateTime
    )
  )

  /**
   * Creates a time extent based on a start and end time instant.
   *
   * @param startTime is the start time
   * @param endTime is the end time
   */
  public constructor(startTime: Instant?, endTime: Instant?) : this(
    coreTimeExtent = CoreTimeExtent(
      startTime?.coreDateTime,
      endTime?.coreDateTime
    )
  ) {
    // Runs after the property initializers, so these values are not reset to null, and the getters
    // skip the core lookup.
    _startTime = startTime
    _endTime = endTime
  }

  internal object Factory : WrappingFactory<CoreTimeExtent, TimeExtent>(::TimeExtent)

  // Cached start and end times; fetched from the core extent while still null.
  private var _startTime: Instant? = null
  private var _endTime: Instant? = null

  /**
   * The end time.
   */
  public val endTime: Instant?
    get() {
      // Null also means the core has no end time; in that case the core is queried again on every
      // read.
      if (_endTime == null) {
        _endTime = coreTimeExtent.endTime?.instant
      }
      return _endTime
    }

  /**
   * The start time.
   */
  public val startTime: Instant?
    get() {
      // Same caching rule as endTime.
      if (_startTime == null) {
        _startTime = coreTimeExtent.startTime?.instant
      }
      return _startTime
    }

}
