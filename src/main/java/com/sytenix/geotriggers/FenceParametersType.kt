/*
 * Maps each core fence-parameters type to one singleton object, so callers can compare types by
 * identity and get the same instance on every conversion.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceParametersType

/**
 * Each object keeps its core value so it can be passed back down.
 */
public sealed class FenceParametersType(
    internal val coreFenceParametersType: CoreFenceParametersType
) {
    /**
     * The parameters use a [com.sytenix.geotriggers.GraphicFenceParameters].
     */
    public object GraphicFenceParameters: FenceParametersType(CoreFenceParametersType.GRAPHICFENCEPARAMETERS)

    /**
     * The parameters use a [com.sytenix.geotriggers.FeatureFenceParameters].
     */
    public object FeatureFenceParameters: FenceParametersType(CoreFenceParametersType.FEATUREFENCEPARAMETERS)

    /**
     * The parameters use a [com.sytenix.geotriggers.GraphicsOverlayFenceParameters].
     */
    public object GraphicsOverlayFenceParameters: FenceParametersType(CoreFenceParametersType.GRAPHICSOVERLAYFENCEPARAMETERS)

    internal object Factory {
        /**
         * With no else branch, this when expression compiles only while the three branches cover
         * every CoreFenceParametersType value, so a new core value needs a branch here.
         */
        fun convertToPublic(coreFenceParametersType: CoreFenceParametersType): FenceParametersType = when (coreFenceParametersType) {
            CoreFenceParametersType.GRAPHICFENCEPARAMETERS -> GraphicFenceParameters
            CoreFenceParametersType.FEATUREFENCEPARAMETERS -> FeatureFenceParameters
            CoreFenceParametersType.GRAPHICSOVERLAYFENCEPARAMETERS -> GraphicsOverlayFenceParameters
        }
    }
}
