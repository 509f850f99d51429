/*
 * Turns a core fence-parameters object into the public subclass that matches the type it reports,
 * by dispatching on objectType to that subclass's own factory.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFeatureFenceParameters
import com.sytenix.internal.jni.CoreFenceParameters
import com.sytenix.internal.jni.CoreFenceParametersType
import com.sytenix.internal.jni.CoreGraphicFenceParameters
import com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters
import com.sytenix.internal.wrapping.ArcGISFactory

public open class FenceParametersFactory : ArcGISFactory<CoreFenceParameters, FenceParameters>() {

    /**
     * A null input gives null, and so does a reported type outside the three handled cases. Each
     * branch casts to the core subclass for that type, so the reported type must match the
     * object's runtime class.
     */
    override fun convertToPublic(coreObject: CoreFenceParameters?): FenceParameters? =
        coreObject?.let { coreFenceParameters ->
            when (coreFenceParameters.objectType) {
                CoreFenceParametersType.FEATUREFENCEPARAMETERS -> FeatureFenceParameters.Factory.convertToPublic(coreFenceParameters as CoreFeatureFenceParameters)!!
                CoreFenceParametersType.GRAPHICFENCEPARAMETERS -> GraphicFenceParameters.Factory.convertToPublic(coreFenceParameters as CoreGraphicFenceParameters)!!
                CoreFenceParametersType.GRAPHICSOVERLAYFENCEPARAMETERS -> GraphicsOverlayFenceParameters.Factory.convertToPublic(coreFenceParameters as CoreGraphicsOverlayFenceParameters)!!
                else -> null
            }
        }
}
