package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMTSTileMatrix
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a level of the `WmtsTileMatrixSet` with information like the ID and scale
 * denominator.
 */
public class WmtsTileMatrix internal constructor(
  internal val coreWmtsTileMatrix: CoreWMTSTileMatrix
) {
  /**
   * The identifier of this [WmtsTileMatrix].
   */
  public val id: String
    get() = coreWmtsTileMatrix.id

  /**
   * The scale denominator of this [WmtsTileMatrix].
   */
  public val scaleDenominator: Double
    get() = coreWmtsTileMatrix.scaleDenominator

  /**
   * A factory for creating a [WmtsTileMatrix] object.
   */
  internal object Factory : WrappingFactory<CoreWMTSTileMatrix, WmtsTileMatrix>(::WmtsTileMatrix)
}
