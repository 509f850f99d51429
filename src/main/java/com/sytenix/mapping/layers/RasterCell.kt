package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreRasterCell
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.GeoElementImpl

/**
 * A cell of a raster, exposed as a geo element with attributes and a geometry.
 */

public class RasterCell internal constructor(
  internal val coreRasterCell: CoreRasterCell
) : GeoElement by GeoElementImpl(coreRasterCell) {

  /** The factory object for [RasterCell]. */
  internal object Factory : WrappingFactory<CoreRasterCell, RasterCell>(::RasterCell)
}
