package com.sytenix.raster

import com.sytenix.internal.jni.CoreMosaicMethod

/**
 * Mosaic methods define the way to mosaic overlapping rasters.
 *
 * CENTER: The raster whose center is closest to the center of usable mapExtent will be on top.
 * NORTHWEST: The raster whose center is closest to the northwest point of usable mapExtent will be on top.
 * NADIR: The most near-nadir raster, which is determined by each raster's center position relative to the associated camera position, is on top.
 * VIEWPOINT: The raster whose center is closest to the center of LockRasterIds will be on top. If LockRasterIds has not been specified, the effect is like that of Center.
 * ATTRIBUTE: The raster with the minimum/maximum value of a field ("sort value") will be on top.
 * LOCKRASTER: A specific raster will be on top. If multiple rasters have been specified, the one that is first in the list is on top.
 * SEAMLINE: The raster is clipped by a seamline polygon that intersects either the northwest or southeast point of the usable map extent. The top region of that area is visible while all else is discarded.
 * NONE: No mosaic will be performed.
 */
public sealed class MosaicMethod(internal val coreMosaicMethod: CoreMosaicMethod) {
    /**
     * Each object holds one fixed core value, and the setters read that value when the method
     * crosses to the core.
     */
    public object Center : MosaicMethod(CoreMosaicMethod.CENTER)
    public object Attribute : MosaicMethod(CoreMosaicMethod.ATTRIBUTE)
    public object LockRaster : MosaicMethod(CoreMosaicMethod.LOCKRASTER)
    public object Nadir : MosaicMethod(CoreMosaicMethod.NADIR)
    public object Northwest : MosaicMethod(CoreMosaicMethod.NORTHWEST)
    public object Seamline : MosaicMethod(CoreMosaicMethod.SEAMLINE)
    public object None : MosaicMethod(CoreMosaicMethod.NONE)
    public object Viewpoint : MosaicMethod(CoreMosaicMethod.VIEWPOINT)

    /**
     * Maps a core value back to its shared singleton, so a value read from the core compares equal
     * to the matching object. The when has no else branch, so every CoreMosaicMethod value must be
     * listed here, and a new core value needs a matching object above.
     */
    internal object Factory {
        fun convertToPublic(coreMosaicMethod: CoreMosaicMethod): MosaicMethod = when (coreMosaicMethod) {
            CoreMosaicMethod.CENTER -> Center
            CoreMosaicMethod.ATTRIBUTE -> Attribute
            CoreMosaicMethod.LOCKRASTER -> LockRaster
            CoreMosaicMethod.NADIR -> Nadir
            CoreMosaicMethod.NORTHWEST -> Northwest
            CoreMosaicMethod.SEAMLINE -> Seamline
            CoreMosaicMethod.NONE -> None
            CoreMosaicMethod.VIEWPOINT -> Viewpoint
        }
    }
}
