package com.sytenix.navigation

import com.sytenix.internal.jni.CoreDestinationStatus

/**
 * Describes the state of progress made towards reaching the current destination.
 */
public sealed class DestinationStatus private constructor(internal val coreDestinationStatus: CoreDestinationStatus) {

  /**
   * [DestinationStatus] indicating that the destination has not yet been reached.
   */
  public object NotReached : DestinationStatus(CoreDestinationStatus.NOTREACHED)

  /**
   * [DestinationStatus] indicating that the current destination is approaching.
   */
  public object Approaching : DestinationStatus(CoreDestinationStatus.APPROACHING)

  /**
   * [DestinationStatus] indicating that the current destination has been reached.
   */
  public object Reached : DestinationStatus(CoreDestinationStatus.REACHED)

  internal object Factory {
    /**
     * Maps each core value to its singleton object, so statuses can be compared by identity. The
     * when has no else branch, so a new core value must be mapped here before this compiles.
     */
    fun convertToPublic(coreDestinationStatus: CoreDestinationStatus): DestinationStatus {
      return when (coreDestinationStatus) {
        CoreDestinationStatus.NOTREACHED -> NotReached
        CoreDestinationStatus.APPROACHING -> Approaching
        CoreDestinationStatus.REACHED -> Reached
      }
    }
  }
}
