/*
 * Maps a core trace condition to its public subclass. It reads the core object's type tag, casts
 * the object to the matching core class and hands it to that type's own factory. A null input, or
 * a tag outside the four handled values, yields null.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparison
import com.sytenix.internal.jni.CoreUtilityNetworkAttributeComparison
import com.sytenix.internal.jni.CoreUtilityTraceAndCondition
import com.sytenix.internal.jni.CoreUtilityTraceCondition
import com.sytenix.internal.jni.CoreUtilityTraceConditionType
import com.sytenix.internal.jni.CoreUtilityTraceOrCondition
import com.sytenix.internal.wrapping.ArcGISFactory

public open class UtilityTraceConditionFactory :
    ArcGISFactory<CoreUtilityTraceCondition, UtilityTraceCondition>() {

    /**
     * A tag that does not match the object's real class makes the cast throw ClassCastException,
     * and the !! turns a null from a delegate factory into a NullPointerException.
     */
    override fun convertToPublic(coreObject: CoreUtilityTraceCondition?): UtilityTraceCondition? {
        var utilityTraceCondition: UtilityTraceCondition? = null

        if (coreObject != null) {
            val objectType = coreObject.objectType
            utilityTraceCondition =
                when (objectType) {
                    CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON -> {
                        UtilityCategoryComparison.Factory.convertToPublic(coreObject as CoreUtilityCategoryComparison)!!
                    }

                    CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON -> {
                        UtilityNetworkAttributeComparison.Factory.convertToPublic(
                            coreObject as CoreUtilityNetworkAttributeComparison
                        )!!
                    }

                    // Example: a core object tagged UTILITYTRACEANDCONDITION is cast to
                    // CoreUtilityTraceAndCondition and wrapped as a UtilityTraceAndCondition.
                    CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION -> {
                        UtilityTraceAndCondition.Factory.convertToPublic(
                            coreObject as CoreUtilityTraceAndCondition
                        )!!
                    }

                    CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION -> {
                        UtilityTraceOrCondition.Factory.convertToPublic(
                            coreObject as CoreUtilityTraceOrCondition
                        )!!
                    }

                    else -> return utilityTraceCondition
                }
        }
        // This line is reached with null when coreObject is null; the else branch also returns
        // that null, but directly.
        return utilityTraceCondition
    }
}
