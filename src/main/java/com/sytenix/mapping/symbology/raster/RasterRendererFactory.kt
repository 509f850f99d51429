/*
 * Converts a native raster renderer into the matching public subclass. It reads the native object
 * type, casts the object, and hands it to that subclass's factory. Only the plain raster renderer
 * type goes to the base wrapping, which builds a RasterRendererImpl. Unknown types give null, and
 * so does null input.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreBlendRenderer
import com.sytenix.internal.jni.CoreColormapRenderer
import com.sytenix.internal.jni.CoreHillshadeRenderer
import com.sytenix.internal.jni.CoreRGBRenderer
import com.sytenix.internal.jni.CoreRasterRenderer
import com.sytenix.internal.jni.CoreRasterRendererType
import com.sytenix.internal.jni.CoreStretchRenderer
import com.sytenix.internal.wrapping.WrappingFactory

internal open class RasterRendererFactory :
    WrappingFactory<CoreRasterRenderer, RasterRenderer>(::RasterRendererImpl) {
    override fun convertToPublic(coreObject: CoreRasterRenderer?): RasterRenderer? {
        if (coreObject == null) return null
        return when (coreObject.objectType) {
            CoreRasterRendererType.STRETCHRENDERER -> {
                // The !! turns a null from the delegate factory into an exception, so this branch
                // never returns null for a non-null input.
                StretchRenderer.Factory.convertToPublic(coreObject as CoreStretchRenderer)!!
            }

            CoreRasterRendererType.RGBRENDERER -> {
                RgbRenderer.Factory.convertToPublic(coreObject as CoreRGBRenderer)!!
            }

            CoreRasterRendererType.COLORMAPRENDERER -> {
                ColormapRenderer.Factory.convertToPublic(coreObject as CoreColormapRenderer)!!
            }

            CoreRasterRendererType.HILLSHADERENDERER -> {
                HillshadeRenderer.Factory.convertToPublic(coreObject as CoreHillshadeRenderer)!!
            }

            CoreRasterRendererType.BLENDRENDERER -> {
                BlendRenderer.Factory.convertToPublic(coreObject as CoreBlendRenderer)!!
            }

            CoreRasterRendererType.RASTERRENDERER -> {
                super.convertToPublic(coreObject)
            }

            else -> null
        }
    }
}
