package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSublayerSource

/**
 * Sources for the sublayers of dynamic layers or feature layers that support joins/relates.
 *
 */
public sealed class SublayerSource(internal val coreSublayerSource: CoreSublayerSource) {

  /**
   * This is converted from the core type on every read and is not stored.
   */
  internal val objectType: SublayerSourceType
    get() = SublayerSourceType.Factory.convertToPublic(coreSublayerSource.objectType)

  /**
   * Converts a core sublayer source to its concrete public subtype.
   */
  internal object Factory : SublayerSourceFactory()
}
