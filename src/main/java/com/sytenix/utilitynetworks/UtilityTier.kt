package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTier
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** Represents a single tier, a group of utility elements such as cable and equipment in a network.
 * Tiers are specified in the context of utility domain networks, not system
 * networks.
 */
public class UtilityTier internal constructor(
    internal val coreUtilityTier: CoreUtilityTier,
    addToCache: Boolean
) {

    /**
     * This runs during construction, before any caller holds the object. A later conversion of the
     * same core tier can therefore find this wrapper in the factory cache. When addToCache is
     * false, the wrapper is not registered.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityTier, this)
        }
    }

    /** Returns the default trace configuration for the tier. This will only contain information for utility trace
     * configurations that are being managed through the tier manager in Utility Network Manager.
     */
    public val defaultTraceConfiguration: UtilityTraceConfiguration?
        get() = UtilityTraceConfiguration.Factory.convertToPublic(
            coreUtilityTier.defaultTraceConfiguration
        )

    /** Returns the name of the tier. */
    public val name: String
        get() = coreUtilityTier.name

    /** Returns the rank of the tier. */
    public val rank: Int
        get() = coreUtilityTier.rank

    /** Returns the topology type which determines how elements are connected at the tier. */
    public val topologyType: UtilityTierTopologyType
        get() = UtilityTierTopologyType.Factory.convertToPublic(coreUtilityTier.topologyType)

    /**
     * The lambda only forwards addToCache. Registration itself happens in the constructor's init
     * block.
     */
    public object Factory :
        WrapperCachingFactory<CoreUtilityTier, UtilityTier>({ core, addToCache -> UtilityTier(core, addToCache) })
}
