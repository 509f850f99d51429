/*
 * Turns a native hillshade renderer into a public wrapper by reading its native object type first.
 * A native object of the blend type is cast and handed to the blend factory, and any other type
 * gives null.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreBlendRenderer
import com.sytenix.internal.jni.CoreHillshadeRenderer
import com.sytenix.internal.jni.CoreRasterRendererType
import com.sytenix.internal.wrapping.WrappingFactory

internal open class HillshadeRendererFactory : WrappingFactory<CoreHillshadeRenderer, HillshadeRenderer>(::HillshadeRendererImpl) {
    override fun convertToPublic(coreObject: CoreHillshadeRenderer?): HillshadeRenderer? {
        if (coreObject == null) {
            return null
        }

        return when (coreObject.objectType) {
            CoreRasterRendererType.BLENDRENDERER -> {
                // The !! throws if the blend factory returns null for this non-null input.
                BlendRenderer.Factory.convertToPublic(coreObject as CoreBlendRenderer)!!
            }
            CoreRasterRendererType.HILLSHADERENDERER -> {
                super.convertToPublic(coreObject)
            }
            else -> null
        }
    }

}
