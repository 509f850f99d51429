/*
 * Wraps a core trace function built from a function type, a network attribute and an optional
 * condition. The public constructor builds the core object through createCoreUtilityTraceFunction,
 * then seeds the cached condition and network attribute with the wrappers passed in, so later
 * reads return those same instances. When a cache is empty, a read converts the core value and
 * stores it, and setting the condition writes both the cache and the core. The function type is
 * read from the core each time.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceFunction
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFunction(internal val coreUtilityTraceFunction: CoreUtilityTraceFunction) {

    public object Factory : WrappingFactory<CoreUtilityTraceFunction, UtilityTraceFunction>(
        ::UtilityTraceFunction
    )

    /**
     * Constructs a UtilityTraceFunction object.
     */
    public constructor(
        functionType: UtilityTraceFunctionType, networkAttribute: UtilityNetworkAttribute,
        condition: UtilityTraceCondition? = null
    ) : this(
        createCoreUtilityTraceFunction(functionType, networkAttribute, condition)
    ) {
        /**
         * A null condition leaves _condition empty, so the first read of condition falls back to
         * converting the core value.
         */
        _networkAttribute = networkAttribute
        _condition = condition
    }

    /**
     * The trace function condition.
     */
    public var condition: UtilityTraceCondition?
        get() = _condition ?: UtilityTraceCondition.Factory.convertToPublic(coreUtilityTraceFunction.condition).also {
            // If the core condition converts to null, nothing is cached and the next read converts
            // again.
            _condition = it
        }
        set(value) {
            _condition = value
            // Keeps the core in step with the cache, so anything reading the core sees the new
            // condition.
            coreUtilityTraceFunction.condition = value?.coreUtilityTraceCondition
        }
    private var _condition: UtilityTraceCondition? = null

    /**
     * The trace function type.
     */
    public val functionType: UtilityTraceFunctionType
        get() = UtilityTraceFunctionType.Factory.convertToPublic(coreUtilityTraceFunction.functionType)

    /**
     * The trace function network attribute.
     */
    public val networkAttribute: UtilityNetworkAttribute
        get() = _networkAttribute ?: UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityTraceFunction.networkAttribute)!!.also {
            _networkAttribute = it
        }
    private var _networkAttribute: UtilityNetworkAttribute? = null

    /**
     * The private helper here runs before the secondary constructor body, because its result is
     * passed to the primary constructor.
     */
    public companion object {
        // The core constructor without a condition is used when no condition is given.
        private fun createCoreUtilityTraceFunction(
            functionType: UtilityTraceFunctionType, networkAttribute: UtilityNetworkAttribute,
            condition: UtilityTraceCondition? = null
        ): CoreUtilityTraceFunction =
            if (condition == null) {
                // For example, UtilityTraceFunction(type, attr) arrives here with a null condition
                // and uses the two-argument core constructor.
                CoreUtilityTraceFunction(
                    functionType.coreUtilityTraceFunctionType, networkAttribute.coreUtilityNetworkAttribute
                )
            } else {
                CoreUtilityTraceFunction(
                    functionType.coreUtilityTraceFunctionType, networkAttribute.coreUtilityNetworkAttribute,
                    condition.coreUtilityTraceCondition
                )
            }
    }
}
