package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraversability
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies the barriers, function barriers, and the scope that indicate when the parsing of the
 * network topology should stop during a trace operation.
 */
public class UtilityTraversability internal constructor(
  internal val coreUtilityTraversability: CoreUtilityTraversability
) {

  /**
   * Creates a Utility Traversability object.
   */
  public constructor() : this(CoreUtilityTraversability())

  /**
   * Wraps an existing core traversability rather than creating a new one, as the public
   * no-argument constructor does.
   */
  internal object Factory: WrappingFactory<CoreUtilityTraversability, UtilityTraversability>(::UtilityTraversability)

  /**
   * Caches the public wrapper so repeated reads of barriers return the same instance instead of
   * converting the core value each time.
   */
  private var _barriers: UtilityTraceCondition? = null

  /**
   * The condition to be used by the utility trace to honor special barriers other network properties.
   */
  public var barriers: UtilityTraceCondition?
      get() = _barriers ?: UtilityTraceCondition.Factory.convertToPublic(coreUtilityTraversability.getBarriers()).also { _barriers = it }
      set(value) {
        // Cache and core are updated together so the getter never returns a stale wrapper. Null
        // clears both.
        _barriers = value
        coreUtilityTraversability.setBarriers(value?.coreUtilityTraceCondition)
      }

  /**
   * Built from the core list on first read and then reused, so every later read returns that same
   * list object.
   */
  private var _functionBarriers: MutableListImpl<UtilityTraceFunctionBarrier>? = null

  /**
   * The list of function barriers that can be set on a utility traversability to bound the traversal using the
   * result of specific function properties.
   */
  public val functionBarriers: List<UtilityTraceFunctionBarrier>
    get() = _functionBarriers ?: coreUtilityTraversability.getFunctionBarriers().convertToPublic<UtilityTraceFunctionBarrier>().also { _functionBarriers = it }

  /**
   * The scope that should be considered by the utility traversability.
   */
  public var scope: UtilityTraversabilityScope
    get() = UtilityTraversabilityScope.Factory.convertToPublic(coreUtilityTraversability.getScope())
    set(value) {
      // Scope is not cached. Each read converts the current core value.
      coreUtilityTraversability.setScope(value.coreUtilityTraversabilityScope)
    }
}
