package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelopeBuilder

/**
 * Wraps a [CoreEnvelopeBuilder] in a public [EnvelopeBuilder].
 */
internal object EnvelopeBuilderConstructor: (CoreEnvelopeBuilder) -> EnvelopeBuilder {
  override fun invoke(p1: CoreEnvelopeBuilder): EnvelopeBuilder {
    // Each call builds a new wrapper; no existing wrapper is looked up or reused.
    return EnvelopeBuilder(p1)
  }
}
