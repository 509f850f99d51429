package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceConditionType

/**
 * An enum of subclasses of UtilityTraceCondition.
 *
 * @see UtilityTraceCondition
 */
public sealed class UtilityTraceConditionType(internal val coreUtilityTraceConditionType: CoreUtilityTraceConditionType) {

  /**
   * A comparison between network attributes.
   */
  public object UtilityNetworkAttributeComparison : UtilityTraceConditionType(
    CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON
  )

  /**
   * A comparison using utility categories.
   */
  public object UtilityCategoryComparison : UtilityTraceConditionType(
    CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON
  )

  /**
   * Logical AND that combines trace conditions.
   */
  public object UtilityTraceAndCondition : UtilityTraceConditionType(
    CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION
  )

  /**
   * Logical OR that combines trace conditions.
   */
  public object UtilityTraceOrCondition : UtilityTraceConditionType(
    CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION
  )

  /**
   * Maps each core constant to its singleton object, so callers can compare the results with == or
   * match them with is.
   */
  public object Factory {
    /**
     * Returns a [UtilityTraceConditionType] from a [CoreUtilityTraceConditionType].
     */
    public fun convertToPublic(coreUtilityTraceConditionType: CoreUtilityTraceConditionType): UtilityTraceConditionType =
      when (coreUtilityTraceConditionType) {
        // This when has no else branch, so it must cover every core constant; a core constant
        // added without a case here stops the build.
        CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON -> UtilityNetworkAttributeComparison
        CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON -> UtilityCategoryComparison
        CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION -> UtilityTraceAndCondition
        CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION -> UtilityTraceOrCondition
      }
  }
}
