package com.sytenix.navigation

import com.sytenix.internal.jni.CoreReroutingStrategy

/**
 * Defines the types of rerouting that are supported.
 *
 * @see ReroutingParameters
 */
public sealed class ReroutingStrategy private constructor(internal val coreReroutingStrategy: CoreReroutingStrategy) {

  /**
   * The vehicle will navigate to the next waypoint.
   */
  public object ToNextWaypoint : ReroutingStrategy(CoreReroutingStrategy.TONEXTWAYPOINT)

  /**
   * The vehicle will navigate to the next stop.
   */
  public object ToNextStop : ReroutingStrategy(CoreReroutingStrategy.TONEXTSTOP)

  /**
   * Stops will only be resequenced.
   */
  public object ResequenceStopsOnly : ReroutingStrategy(CoreReroutingStrategy.RESEQUENCESTOPSONLY)

  internal object Factory {
    fun convertToPublic(coreReroutingStrategy: CoreReroutingStrategy): ReroutingStrategy {
      // Returns a shared singleton, so the uncached strategy getter still gives identical objects
      // on every read. The when has no else branch, so a new core value must be mapped here before
      // this compiles.
      return when (coreReroutingStrategy) {
        CoreReroutingStrategy.TONEXTWAYPOINT -> ToNextWaypoint
        CoreReroutingStrategy.TONEXTSTOP -> ToNextStop
        CoreReroutingStrategy.RESEQUENCESTOPSONLY -> ResequenceStopsOnly
      }
    }
  }
}
