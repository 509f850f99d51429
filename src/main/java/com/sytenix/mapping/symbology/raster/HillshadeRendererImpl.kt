/*
 * Concrete hillshade renderer that wraps a native one, or builds a new native renderer from the
 * given settings, passing the slope type as its native value.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreHillshadeRenderer
import com.sytenix.raster.SlopeType

internal class HillshadeRendererImpl(coreHillshadeRenderer: CoreHillshadeRenderer) : HillshadeRenderer(coreHillshadeRenderer) {
    constructor(altitude: Double, azimuth: Double, zFactor: Double, slopeType: SlopeType, pixelSizeFactor: Double, pixelSizePower: Double, outputBitDepth: Int) : this(CoreHillshadeRenderer(altitude, azimuth, zFactor, slopeType.coreSlopeType, pixelSizeFactor, pixelSizePower, outputBitDepth))
}
