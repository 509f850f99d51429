package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityMinimumStartingLocations

/**
 * Value indicating the minimum number of utility elements that must be provided to
 * run a user trace in a utility network.
 *
 */

public sealed class UtilityMinimumStartingLocations(
  internal val coreUtilityMinimumStartingLocations: CoreUtilityMinimumStartingLocations
) {

  public object Factory {
    /**
     * The when has no else, so it compiles only while every core constant is mapped; a new core
     * value breaks the build here.
     */
    public fun convertToPublic(coreUtilityMinimumStartingLocations: CoreUtilityMinimumStartingLocations): UtilityMinimumStartingLocations =
      when (coreUtilityMinimumStartingLocations) {
        // Each core value maps to the singleton that wraps that same value, so conversion
        // round-trips.
        CoreUtilityMinimumStartingLocations.ONE -> One
        CoreUtilityMinimumStartingLocations.MANY -> Many
      }
  }

  /**
   * Representing a minimum value of one.
   *
   */
  public object One : UtilityMinimumStartingLocations(CoreUtilityMinimumStartingLocations.ONE)

  /**
   * Representing a minimum value of many.
   *
   */
  public object Many : UtilityMinimumStartingLocations(CoreUtilityMinimumStartingLocations.MANY)

}
