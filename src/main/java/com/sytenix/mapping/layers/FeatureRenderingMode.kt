package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureRenderingMode

/**
 * Defines how a feature layer's features are rendered.
 */
sealed class FeatureRenderingMode private constructor(internal val coreFeatureRenderingMode: CoreFeatureRenderingMode) {
    /**
     * Automatic. A suitable rendering mode is selected automatically.
     */
    public object Automatic : FeatureRenderingMode(CoreFeatureRenderingMode.AUTOMATIC)

    /**
     * Static rendering mode.
     */
    public object Static : FeatureRenderingMode(CoreFeatureRenderingMode.STATIC)

    /**
     * Dynamic rendering mode.
     */
    public object Dynamic : FeatureRenderingMode(CoreFeatureRenderingMode.DYNAMIC)


    internal object Factory {

        /**
         * The when is exhaustive over the core enum, so a new core value will not compile until it
         * gets a case here. Each case returns the shared singleton, so identity comparison works.
         */
        fun convertToPublic(coreFeatureRenderingMode: CoreFeatureRenderingMode): FeatureRenderingMode {
            return when (coreFeatureRenderingMode) {
                CoreFeatureRenderingMode.AUTOMATIC -> Automatic
                CoreFeatureRenderingMode.STATIC -> Static
                CoreFeatureRenderingMode.DYNAMIC -> Dynamic
            }
        }
    }
}
