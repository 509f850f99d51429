package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the capabilities of a utility network.
 */
public class UtilityNetworkCapabilities internal constructor(
  internal val coreUtilityNetworkCapabilities: CoreUtilityNetworkCapabilities,
) {
  /**
   * Flag to indicate whether the feature service supports QueryAssociations operation.
   */
  public val supportsQueryAssociations: Boolean
    // jni => from core jni.
    get() = coreUtilityNetworkCapabilities.supportsQueryAssociations

  /**
   * Flag to indicate whether the feature service supports Trace operation.
   */
  public val supportsTrace: Boolean
    // jni => from core jni.
    get() = coreUtilityNetworkCapabilities.supportsTrace

  /**
   * Wraps an existing core object. The flags are not cached, so each read goes to the core.
   */
  public object Factory : WrappingFactory<
    CoreUtilityNetworkCapabilities,
    UtilityNetworkCapabilities,
    >(::UtilityNetworkCapabilities)
}
