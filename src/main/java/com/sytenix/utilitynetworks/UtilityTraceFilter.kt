/*
 * Wraps a core trace filter and exposes its barriers, bitset network attribute, function barriers,
 * nearest-neighbor option and scope as public wrapper types. Each nullable property keeps a
 * wrapper in its backing field: the first read converts the core value and stores it, and each
 * write updates both the field and the core so the two agree. Scope is converted again on every
 * read, and function barriers are converted once, on first access.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraceFilter
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFilter(internal val coreUtilityTraceFilter: CoreUtilityTraceFilter) {

    /**
     * Hands the primary constructor to WrappingFactory as the way to build a UtilityTraceFilter
     * around a CoreUtilityTraceFilter.
     */
    public object Factory : WrappingFactory<CoreUtilityTraceFilter, UtilityTraceFilter>(::UtilityTraceFilter)

    /**
     * The utility trace barriers. Each barrier contains a utility trace condition.
     */
    public var barriers: UtilityTraceCondition? = null
        get () {
            // While the core barriers also convert to null, every read converts again; once the
            // field is non-null, the core is no longer consulted.
            if (field == null) {
                field = UtilityTraceCondition.Factory.convertToPublic(coreUtilityTraceFilter.barriers)
            }
            return field
        }
        set(value) {
            field = value
            // The core receives the wrapped core condition, not the wrapper, and a null value
            // clears the core barriers too.
            coreUtilityTraceFilter.barriers = value?.coreUtilityTraceCondition
        }

    /**
     * A bitset network attribute.
     */
    public var bitsetNetworkAttribute: UtilityNetworkAttribute? = null
        get() {
            if (field == null) {
                field = UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityTraceFilter.bitsetNetworkAttribute)
            }
            return field
        }
        set(value) {
            field = value
            coreUtilityTraceFilter.bitsetNetworkAttribute = value?.coreUtilityNetworkAttribute
        }

    public constructor() : this(CoreUtilityTraceFilter())

    /**
     * The function barriers. Each function barrier contains a trace function and a comparison with the function's
     * result.
     */
    public val functionBarriers: List<UtilityTraceFunctionBarrier> by lazy {
        // By lazy, so the conversion runs once and later reads return the same list object.
        coreUtilityTraceFilter.functionBarriers.convertToPublic<UtilityTraceFunctionBarrier>()
    }

    /**
     * The nearest neighbour utility trace option.
     */
    public var nearestNeighbor: UtilityNearestNeighbor? = null
        get() {
            if (field == null) {
                field = UtilityNearestNeighbor.Factory.convertToPublic(coreUtilityTraceFilter.nearestNeighbor)
            }
            return field
        }
        set(value) {
            field = value
            coreUtilityTraceFilter.nearestNeighbor = value?.coreUtilityNearestNeighbor
        }

    /**
     * The utility traversability scope.
     */
    public var scope: UtilityTraversabilityScope
        get() = UtilityTraversabilityScope.Factory.convertToPublic(coreUtilityTraceFilter.scope)
        set(value) {
            // With no backing field, a later read converts whatever the core now holds.
            coreUtilityTraceFilter.scope = value.coreUtilityTraversabilityScope
        }

}
