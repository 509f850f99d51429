package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceCondition

/** Base class for defining conditions for utility tracing and is used to support scenarios
 * such as excluding isolated devices as barriers during a trace. For example, isolating devices can be excluded during
 * a trace by setting [UtilityNetworkAttributeComparison] to compare the "IsIsolated" attribute to false.
 */
public sealed class UtilityTraceCondition{

    internal val coreUtilityTraceCondition: CoreUtilityTraceCondition

    /**
     * The type is read from the core object on every call, not cached in this wrapper.
     */
    internal fun getObjectType() = UtilityTraceConditionType.Factory.convertToPublic(coreUtilityTraceCondition.objectType)

    constructor(coreUtilityTraceCondition: CoreUtilityTraceCondition){
        this.coreUtilityTraceCondition = coreUtilityTraceCondition
    }

    /**
     * The shared factory dispatches on the core object's type to build the matching concrete
     * subclass.
     */
    public object Factory : UtilityTraceConditionFactory()

}
