package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGeotriggerType

/**
 * The type of geotrigger.
 */
public sealed class GeotriggerType(internal val coreGeotriggerType: CoreGeotriggerType) {
    /**
     * A fence geotrigger type.
     */
    public object FenceGeotrigger: GeotriggerType(CoreGeotriggerType.FENCEGEOTRIGGER)

    /**
     * Factory companion object to convert the core [CoreGeotriggerType] into the corresponding [GeotriggerType] value.
     */
    internal object Factory {
        fun convertToPublic(coreGeotriggerType: CoreGeotriggerType): GeotriggerType {
            // The when has no else branch, so every core geotrigger type needs an explicit mapping
            // here.
            return when (coreGeotriggerType) {
                CoreGeotriggerType.FENCEGEOTRIGGER -> FenceGeotrigger
            }
        }
    }
}
