/*
 * Wraps a core element trace result. The constructor hands it to UtilityTraceResult and also keeps
 * it under its own type, and getElements converts that core list to public UtilityElement objects
 * on each call, with no caching.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityElementTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a trace run using [UtilityElementTraceConfiguration].
 *
 */

public class UtilityElementTraceResult internal constructor(coreUtilityElementTraceResult: CoreUtilityElementTraceResult) : UtilityTraceResult(coreUtilityElementTraceResult) {

  /**
   * Passes the constructor reference to WrappingFactory.
   */
  public object Factory : WrappingFactory<CoreUtilityElementTraceResult, UtilityElementTraceResult>(::UtilityElementTraceResult)

  /**
   * Typed as the element variant so getElements can read elements directly.
   */
  internal val coreUtilityElementTraceResult: CoreUtilityElementTraceResult = coreUtilityElementTraceResult

  /**
   * The result's utility elements.
   *
   */
  public fun getElements(): List<UtilityElement> =
    coreUtilityElementTraceResult.elements.convertToPublic()

}
