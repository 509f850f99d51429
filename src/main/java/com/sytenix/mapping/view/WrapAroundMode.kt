package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreWrapAroundMode

/**
 * Determines if a map should wrap around when you pan it.
 */
public sealed class WrapAroundMode(internal val coreWrapAroundMode: CoreWrapAroundMode) {

  /**
   * Wraparound is enabled when possible.
   */
  public object EnabledWhenSupported : WrapAroundMode(CoreWrapAroundMode.ENABLEDWHENSUPPORTED)

  /**
   * Wraparound is disabled.
   */
  public object Disabled : WrapAroundMode(CoreWrapAroundMode.DISABLED)

  /**
   * The WrapAroundMode factory.
   */
  internal object Factory {
    fun convertToPublic(coreWrapAroundMode: CoreWrapAroundMode): WrapAroundMode {
      // The when has no else branch. If a core value is added, this stops compiling instead of
      // mapping it silently. It returns the shared singleton objects, so identity comparison
      // works.
      return when (coreWrapAroundMode) {
        CoreWrapAroundMode.ENABLEDWHENSUPPORTED -> EnabledWhenSupported
        CoreWrapAroundMode.DISABLED -> Disabled
      }
    }
  }
}
