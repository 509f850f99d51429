package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureTilingMode

/**
 * Defines if and how a layer with a large number of features is tiled for rendering.
 */
public sealed class FeatureTilingMode(internal val coreFeatureTilingMode: CoreFeatureTilingMode) {
    /**
     * Features are tiled for rendering when the server supports tiling.
     */
    public object EnabledWhenSupported : FeatureTilingMode(CoreFeatureTilingMode.ENABLEDWHENSUPPORTED)

    /**
     * Feature layers are never tiled for rendering.
     */
    public object Disabled : FeatureTilingMode(CoreFeatureTilingMode.DISABLED)

    /**
     * Tiling at full resolution is enabled when the server supports it.
     */
    public object EnabledWithFullResolutionWhenSupported :
        FeatureTilingMode(CoreFeatureTilingMode.ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED)

    internal object Factory {
        /**
         * Every core value maps back to one singleton object, so modes can be compared with ===.
         * The when has no else branch and must gain a case whenever the core enum does.
         */
        fun convertToPublic(coreFeatureTilingMode: CoreFeatureTilingMode): FeatureTilingMode {
            return when (coreFeatureTilingMode) {
                CoreFeatureTilingMode.ENABLEDWHENSUPPORTED -> EnabledWhenSupported
                CoreFeatureTilingMode.DISABLED -> Disabled
                CoreFeatureTilingMode.ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED -> EnabledWithFullResolutionWhenSupported
            }
        }
    }
}
