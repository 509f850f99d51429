/*
 * Mirrors the two core source-type constants as singleton public objects, each holding its core
 * constant, and turns a core value back into the matching singleton.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkSourceType

/**
 * The type of a utility network source (`Edge` or `Junction`).
 */
public sealed class UtilityNetworkSourceType(
  internal val coreUtilityNetworkSourceType: CoreUtilityNetworkSourceType
) {

  /**
   * Junction
   */
  public object Junction : UtilityNetworkSourceType(CoreUtilityNetworkSourceType.JUNCTION)

  /**
   * Edge
   */
  public object Edge : UtilityNetworkSourceType(CoreUtilityNetworkSourceType.EDGE)

  internal object Factory {
    /**
     * The when is an expression with no else branch, so it must cover every core constant, and
     * each core value yields the same shared object on every call.
     */
    fun convertToPublic(coreUtilityNetworkSourceType: CoreUtilityNetworkSourceType): UtilityNetworkSourceType {
      return when (coreUtilityNetworkSourceType) {
        CoreUtilityNetworkSourceType.JUNCTION -> Junction
        CoreUtilityNetworkSourceType.EDGE -> Edge
      }
    }
  }
}
