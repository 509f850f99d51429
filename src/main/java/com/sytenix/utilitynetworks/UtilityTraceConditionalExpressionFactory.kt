/*
 * Turns a core conditional expression into its matching public subclass by reading the object's
 * type tag and passing the cast object to that subclass's own Factory. A null input gives null,
 * and so does any tag outside the four handled here.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparison
import com.sytenix.internal.jni.CoreUtilityNetworkAttributeComparison
import com.sytenix.internal.jni.CoreUtilityTraceAndCondition
import com.sytenix.internal.jni.CoreUtilityTraceConditionType
import com.sytenix.internal.jni.CoreUtilityTraceConditionalExpression
import com.sytenix.internal.jni.CoreUtilityTraceOrCondition
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A base factory that converts core conditional expressions to their public subclasses.
 */
public open class UtilityTraceConditionalExpressionFactory : ArcGISFactory<CoreUtilityTraceConditionalExpression, UtilityTraceConditionalExpression>() {
  override fun convertToPublic(coreObject: CoreUtilityTraceConditionalExpression?): UtilityTraceConditionalExpression? =
    if (coreObject != null) {
      // The tag picks the cast, so each branch relies on the core object actually being the class
      // its tag names. The trailing !! makes a null from the subclass factory throw here instead
      // of being passed on.
      when (coreObject.objectType) {
        CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON -> UtilityCategoryComparison.Factory.convertToPublic(
          coreObject as CoreUtilityCategoryComparison
        )!!
        CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON -> UtilityNetworkAttributeComparison.Factory.convertToPublic(
          coreObject as CoreUtilityNetworkAttributeComparison
        )!!
        CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION -> UtilityTraceAndCondition.Factory.convertToPublic(
          coreObject as CoreUtilityTraceAndCondition
        )!!
        CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION -> UtilityTraceOrCondition.Factory.convertToPublic(
          coreObject as CoreUtilityTraceOrCondition
        )!!
        else -> null
      }
    } else {
      // A null core object maps to null rather than throwing.
      null
    }
}
