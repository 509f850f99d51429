package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraceResult

/**
 * The result of a trace.
 */
public sealed class UtilityTraceResult(
    internal val coreUtilityTraceResult: CoreUtilityTraceResult
) {

    /**
     * Dispatches on the core object's type to the concrete result subclass. A null core object, or
     * a type that is not listed, yields null instead of throwing.
     */
    internal object Factory : UtilityTraceResultFactory()

    /**
     * The result of finding the nearest utility element.
     */
    public val nearestNeighborResult: UtilityNearestNeighborResult
        get() = UtilityNearestNeighborResult.Factory.convertToPublic(coreUtilityTraceResult.nearestNeighborResult)

    /**
     * The type of objects contained in the trace result.
     */
    internal val objectType: UtilityTraceResultObjectType
        get() = UtilityTraceResultObjectType.Factory.convertToPublic(coreUtilityTraceResult.objectType)

    /**
     * The warnings generated from the trace.
     */
    public val warnings: List<String>
        get() = coreUtilityTraceResult.warnings.convertToPublic()
}
