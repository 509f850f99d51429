package com.sytenix.mapping

import com.sytenix.internal.jni.CoreNavigationConstraint

/**
 * Navigation constraints can help to avoid rendering beyond some limitation of the data or a
 * technical limitation.
 */
public sealed class NavigationConstraint private constructor(internal val coreNavigationConstraint: CoreNavigationConstraint) {

  /** No navigation constraint towards the ground skin. */
  public object None : NavigationConstraint(CoreNavigationConstraint.NONE)

  /**
   * Keeps the display altitude above a minimum limit to avoid rendering precision errors.
   */
  public object StayAbove : NavigationConstraint(CoreNavigationConstraint.STAYABOVE)

  /** Converts internal representations to public [NavigationConstraint] values. */
  public object Factory {
    /** Converts a [CoreNavigationConstraint] to a public [NavigationConstraint]. */
    public fun convertToPublic(coreNavigationConstraint: CoreNavigationConstraint): NavigationConstraint {
      // No else branch, so a new core value breaks compilation until a case is added. Each value
      // maps to one singleton object, so identity checks work.
      return when (coreNavigationConstraint) {
        CoreNavigationConstraint.NONE -> None
        CoreNavigationConstraint.STAYABOVE -> StayAbove
      }
    }
  }
}
