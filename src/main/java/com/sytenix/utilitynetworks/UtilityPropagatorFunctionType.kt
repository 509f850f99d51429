/*
 * Maps the three core propagator function constants to public singletons and back.
 * UtilityPropagator passes the stored core constant to the core when it is built, and its
 * propagatorFunctionType getter converts through Factory.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityPropagatorFunctionType

/**
 * The propagator function type.
 */
public sealed class UtilityPropagatorFunctionType(
  internal val coreUtilityPropagatorFunctionType: CoreUtilityPropagatorFunctionType
) {

  /**
   * Bitwise and
   */
  public object BitwiseAnd : UtilityPropagatorFunctionType(
    CoreUtilityPropagatorFunctionType.BITWISEAND
  )

  /**
   * Max
   */
  public object Max : UtilityPropagatorFunctionType(
    CoreUtilityPropagatorFunctionType.MAX
  )

  /**
   * Min
   */
  public object Min : UtilityPropagatorFunctionType(
    CoreUtilityPropagatorFunctionType.MIN
  )

  internal object Factory {
    fun convertToPublic(coreUtilityPropagatorFunctionType: CoreUtilityPropagatorFunctionType): UtilityPropagatorFunctionType {
      // Exhaustive expression with no else: each core constant yields one fixed singleton, so
      // results can be compared by identity.
      return when (coreUtilityPropagatorFunctionType) {
        CoreUtilityPropagatorFunctionType.BITWISEAND -> BitwiseAnd
        CoreUtilityPropagatorFunctionType.MAX -> Max
        CoreUtilityPropagatorFunctionType.MIN -> Min
      }
    }
  }
}
