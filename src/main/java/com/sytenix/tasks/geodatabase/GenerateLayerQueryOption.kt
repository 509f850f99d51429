package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGenerateLayerQueryOption

/**
 * Specifies the strategy to use when generating queries for relationships.
 */
public sealed class GenerateLayerQueryOption(internal val coreGenerateLayerQueryOption: CoreGenerateLayerQueryOption) {

    /**
     * Generates a query that will include all relationships.
     */
    public object All : GenerateLayerQueryOption(CoreGenerateLayerQueryOption.ALL)

    /**
     * Does not generate queries for relationships.
     */
    public object None : GenerateLayerQueryOption(CoreGenerateLayerQueryOption.NONE)

    /**
     * Generates a query using the layer's filter.
     */
    public object UseFilter : GenerateLayerQueryOption(CoreGenerateLayerQueryOption.USEFILTER)

    /**
     * Maps each core value back to the shared singleton, so callers can compare options by
     * identity. The `when` has no else branch, so a new core constant breaks compilation until it
     * is mapped here.
     */
    internal object Factory {
        fun convertToPublic(coreGenerateLayerQueryOption: CoreGenerateLayerQueryOption): GenerateLayerQueryOption {
            return when(coreGenerateLayerQueryOption) {
                CoreGenerateLayerQueryOption.ALL ->All
                CoreGenerateLayerQueryOption.NONE ->None
                CoreGenerateLayerQueryOption.USEFILTER ->UseFilter
            }
        }
    }
}
