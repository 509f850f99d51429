package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreNetworkDirectionsSupport

/**
 * Represents whether and to what degree a travel mode supports the generation of network directions.
 */
public sealed class NetworkDirectionsSupport(
    internal val coreNetworkDirectionsSupport: CoreNetworkDirectionsSupport
) {

    /**
     * It is unknown if this travel mode supports the generation of network directions. Contact the data provider for more information.
     */
    public object Unknown : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.UNKNOWN)

    /**
     * The travel mode does not support the generation of network directions at all.
     */
    public object Unsupported : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.UNSUPPORTED)

    /**
     * The travel mode fully supports the generation of network directions. The travel mode used by the routing service must fully support the generation of directions including the list of directions events, the geometry of each directions event, and the overall geometry for the directions.
     */
    public object Supported : NetworkDirectionsSupport(CoreNetworkDirectionsSupport.SUPPORTED)

    internal object Factory {

        /**
         * Every core value has a branch, so the conversion always succeeds. Unknown stays a
         * separate result and is never folded into Unsupported, so callers must handle all three
         * cases.
         */
        fun convertToPublic(coreNetworkDirectionsSupport: CoreNetworkDirectionsSupport): NetworkDirectionsSupport {
            return when (coreNetworkDirectionsSupport) {
                CoreNetworkDirectionsSupport.UNKNOWN -> Unknown
                CoreNetworkDirectionsSupport.UNSUPPORTED -> Unsupported
                CoreNetworkDirectionsSupport.SUPPORTED -> Supported
            }
        }
    }
}
