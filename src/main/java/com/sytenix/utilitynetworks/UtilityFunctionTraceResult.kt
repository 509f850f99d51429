/*
 * Wraps a core function trace result. The constructor passes it to UtilityTraceResult and also
 * stores it under its own type, and getFunctionOutputs converts the core output list into public
 * UtilityTraceFunctionOutput objects each time it is called, caching nothing.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityFunctionTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a trace run using [UtilityFunctionTraceConfiguration].
 *
 */

public class UtilityFunctionTraceResult internal constructor(
  coreUtilityFunctionTraceResult: CoreUtilityFunctionTraceResult
) : UtilityTraceResult(coreUtilityFunctionTraceResult) {

  /**
   * Passes the constructor reference to WrappingFactory.
   */
  public object Factory : WrappingFactory<CoreUtilityFunctionTraceResult, UtilityFunctionTraceResult>(::UtilityFunctionTraceResult)

  /**
   * Typed as the function variant so functionOutputs is reachable.
   */
  internal val coreUtilityFunctionTraceResult: CoreUtilityFunctionTraceResult = coreUtilityFunctionTraceResult

  /**
   * The function outputs for the trace configuration's function.
   *
   */
  public fun getFunctionOutputs(): List<UtilityTraceFunctionOutput> =
    coreUtilityFunctionTraceResult.functionOutputs.convertToPublic()

}
