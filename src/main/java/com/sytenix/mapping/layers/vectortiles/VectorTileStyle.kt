package com.sytenix.mapping.layers.vectortiles

import com.sytenix.internal.jni.CoreVectorTileStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Models a vector tile style.
 */
public class VectorTileStyle internal constructor(
  internal val coreVectorTileStyle: CoreVectorTileStyle
) {
  /**
   * The source URI of this vector tile style.
   */
  public val sourceUri: String
    get() = coreVectorTileStyle.sourceURI

  /**
   * Style version.
   */
  public val version: String
    get() = coreVectorTileStyle.version

  /**
   * Builds the public wrapper around a core style through the internal constructor. The public
   * properties above read the core object on every access, so nothing is cached here.
   */
  internal object Factory :
    WrappingFactory<CoreVectorTileStyle, VectorTileStyle>(::VectorTileStyle)
}
