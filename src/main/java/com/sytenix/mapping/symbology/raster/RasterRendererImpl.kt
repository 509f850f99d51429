/*
 * Concrete wrapper for native raster renderers of the plain base type.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreRasterRenderer

internal class RasterRendererImpl(coreRasterRenderer: CoreRasterRenderer) : RasterRenderer(coreRasterRenderer)
