/*
 * Wraps a core trace function output, pairing the evaluated trace function with its result. Both
 * properties are read-only and start uncached: the first read converts the core value, asserts it
 * is non-null and stores it, and later reads return the stored object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraceFunctionOutput
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFunctionOutput(internal val coreUtilityTraceFunctionOutput: CoreUtilityTraceFunctionOutput) {

    public object Factory : WrappingFactory<CoreUtilityTraceFunctionOutput, UtilityTraceFunctionOutput>(
        ::UtilityTraceFunctionOutput
    )

    /**
     * The trace function used to derive the result.
     */
    public val function: UtilityTraceFunction
        get() = _function ?: UtilityTraceFunction.Factory.convertToPublic(coreUtilityTraceFunctionOutput.function)!!.also {
            _function = it
        }
    private var _function: UtilityTraceFunction? = null

    /**
     * The result of the trace function.
     */
    public val result: Any
        get() = _result ?: coreUtilityTraceFunctionOutput.result.convertToPublic<Any?>()!!.also {
            // If the core result converts to null, this throws NullPointerException rather than
            // returning null.
            _result = it
        }
    private var _result: Any? = null
}
