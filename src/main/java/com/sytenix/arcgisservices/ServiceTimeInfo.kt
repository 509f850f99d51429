package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceTimeInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue

/**
 * The time information of the service.
 */
public class ServiceTimeInfo internal constructor(
  internal val coreServiceTimeInfo: CoreServiceTimeInfo
) {

  public object Factory : WrappingFactory<CoreServiceTimeInfo, ServiceTimeInfo>(::ServiceTimeInfo)

  /**
   * Each cache starts empty and is filled on the first read that converts a non-null value. A null
   * result is stored as null, so that getter converts again on the next call.
   */
  private var _defaultInterval: TimeValue? = null
  private var _timeExtent: TimeExtent? = null
  private var _timeReference: TimeReference? = null
  private var _timeWindow: TimeValue? = null

  /**
   * Equality compares only the wrapped core objects, never the cached fields. Two wrappers around
   * equal core objects are therefore equal even if only one has filled its caches.
   */
  override fun equals(other: Any?): Boolean {
    if (other is ServiceTimeInfo) {
      return coreServiceTimeInfo == other.coreServiceTimeInfo
    }

    return false
  }

  /**
   * The hash comes from the same core object that decides equals. It is narrowed with toInt() to
   * fit the Int contract.
   */
  override fun hashCode(): Int {
    return coreServiceTimeInfo.hash().toInt()
  }

  /**
   * The interval that data falls into.
   */
  public val defaultInterval: TimeValue?
    get() {
      // `?:` binds looser than the call chain, so `.also` runs only on the fallback branch. The
      // cache is written from the freshly converted value, never from itself.
      return _defaultInterval
        ?: TimeValue.Factory.convertToPublic(coreServiceTimeInfo.defaultInterval)
          .also {
            _defaultInterval = it
          }
    }

  /**
   * Whether the underlying service has live data.
   */
  public val hasLiveData: Boolean
    get() = coreServiceTimeInfo.hasLiveData

  /**
   * The full extent of the time data.
   */
  public val timeExtent: TimeExtent?
    get() {
      return _timeExtent
        ?: TimeExtent.Factory.convertToPublic(coreServiceTimeInfo.timeExtent)
          .also {
            _timeExtent = it
          }
    }

  /**
   * The time reference of the data.
   */
  public val timeReference: TimeReference?
    get() {
      return _timeReference
        ?: TimeReference.Factory.convertToPublic(coreServiceTimeInfo.timeReference)
          .also {
            _timeReference = it
          }
    }

  /**
   * The time relation of the data.
   */
  public val timeRelation: TimeRelation
    get() = TimeRelation.Factory.convertToPublic(coreServiceTimeInfo.timeRelation)

  /**
   * The time window of the data.
   */
  public val timeWindow: TimeValue?
    get() {
      return _timeWindow
        ?: TimeValue.Factory.convertToPublic(coreServiceTimeInfo.timeWindow)
          .also {
            _timeWindow = it
          }
    }
}
