package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMSVersion

/**
 * Supported versions of the Web Map Service (WMS) specification.
 */
public sealed class WmsVersion private constructor(internal val coreWmsVersion: CoreWMSVersion) {
    /**
     * WMS specification v1.1.0.
     */
    public object V1_1_0 : WmsVersion(CoreWMSVersion.V110)

    /**
     * WMS specification v1.1.1.
     */
    public object V1_1_1 : WmsVersion(CoreWMSVersion.V111)

    /**
     * WMS specification v1.3.0.
     */
    public object V1_3_0 : WmsVersion(CoreWMSVersion.V130)

    /**
     * Maps each core value to one singleton object, so results can be compared by identity.
     */
    public object Factory {

        /**
         * Returns the [WmsVersion] matching the [coreWmsVersion].
         */
        public fun convertToPublic(
            coreWmsVersion: CoreWMSVersion
        ): WmsVersion = when (coreWmsVersion) {
            // The when has no else branch, so a new CoreWMSVersion value breaks compilation here
            // until it is given a mapping.
            CoreWMSVersion.V110 -> V1_1_0
            CoreWMSVersion.V111 -> V1_1_1
            CoreWMSVersion.V130 -> V1_3_0
        }
    }
}
