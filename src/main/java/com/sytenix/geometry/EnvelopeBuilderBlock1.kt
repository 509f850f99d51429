package com.sytenix.geometry

/**
 * Empty configuration block for an [EnvelopeBuilder].
 */
internal object EnvelopeBuilderBlock1: (EnvelopeBuilder) -> Unit {
  /**
   * Does nothing, so the builder keeps all the state it already has.
   */
  override fun invoke(p1: EnvelopeBuilder) {
  }
}
