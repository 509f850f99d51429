/*
 * Wraps a core function barrier that compares a trace function's result with a value using a
 * comparison operator. The public constructor converts each argument to its core form, the value
 * through getCoreElement, and caches the caller's trace function and value so the getters return
 * those objects. For wrappers built around an existing core barrier, those two are converted on
 * first read and then cached. The operator is converted on every read, and no property can be set.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreUtilityTraceFunctionBarrier
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFunctionBarrier(internal val coreUtilityTraceFunctionBarrier: CoreUtilityTraceFunctionBarrier) {

    public object Factory : WrappingFactory<CoreUtilityTraceFunctionBarrier, UtilityTraceFunctionBarrier>(
        ::UtilityTraceFunctionBarrier
    )

    /**
     * Constructs a UtilityTraceFunctionBarrier object.
     */
    public constructor(
        traceFunction: UtilityTraceFunction, comparisonOperator: UtilityAttributeComparisonOperator,
        value: Any
    ) : this(
        CoreUtilityTraceFunctionBarrier(
            traceFunction.coreUtilityTraceFunction, comparisonOperator.coreUtilityAttributeComparisonOperator,
            value.getCoreElement()
        )
    ) {
        /**
         * The value getter returns the caller's original object, not one converted back from the
         * core element.
         */
        this._traceFunction = traceFunction
        this._value = value
    }

    /**
     * The comparison operator used in barrier filtering.
     */
    public val comparisonOperator: UtilityAttributeComparisonOperator
        get() = UtilityAttributeComparisonOperator.Factory.convertToPublic(coreUtilityTraceFunctionBarrier.comparisonOperator)

    /**
     * The trace function to be evaluated against the value.
     */
    public val traceFunction: UtilityTraceFunction
        get() = _traceFunction ?: UtilityTraceFunction.Factory.convertToPublic(coreUtilityTraceFunctionBarrier.traceFunction)!!.also {
            // A null conversion throws NullPointerException here, and nothing is cached.
            _traceFunction = it
        }
    private var _traceFunction: UtilityTraceFunction? = null

    /**
     * The value for comparison with the trace function results.
     */
    public val value: Any
        get() = _value ?: coreUtilityTraceFunctionBarrier.value.convertToPublic<Any?>()!!.also {
            // The value is converted as Any? and then asserted non-null, because value is declared
            // non-null.
            _value = it
        }
    private var _value: Any? = null
}
