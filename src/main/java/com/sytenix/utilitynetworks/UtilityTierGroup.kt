package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTierGroup
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** A tier group is composed of one or more related tiers. The purpose of a tier group is to contain a set of related
 * tiers and prevent incorrect configuration. The tiers that are part of a tier group represent the same type of
 * connection between utility elements but are used for different purposes or come from different products. An example
 * is a Water tier group that contains a Water Treatment tier and a Water Distribution tier. Though these
 * are two different tiers, both contain the same features and they must use the same hydraulic model for network
 * analysis. Tier groups are specified in the context of utility domain networks, not system networks.
 */
public class UtilityTierGroup internal constructor(
    internal val coreUtilityTierGroup: CoreUtilityTierGroup,
    addToCache: Boolean
) {

    /**
     * Registering here, before the object is handed out, lets a later conversion of the same core
     * tier group return this wrapper from the factory cache. When addToCache is false, the
     * instance stays unregistered.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityTierGroup, this)
        }
    }

    /** Returns the name of the tier group. */
    public val name: String
        get() = coreUtilityTierGroup.name

    /** Returns a tier by it's name.
     *
     * @param tierName the name of the tier that should be returned
     * @return the tier in the group by the name of [tierName]
     */
    public fun getTier(tierName: String): UtilityTier? =
        UtilityTier.Factory.convertToPublic(coreUtilityTierGroup.getTier(tierName))

    /** Returns all tiers in the tier group. */
    public val tiers: List<@JvmSuppressWildcards UtilityTier>
        get() = coreUtilityTierGroup.tiers.convertToPublic()

    /**
     * Wrappers are built with the caller's addToCache flag, and the init block does the caching.
     * Tiers are not stored on the group; each read converts them through UtilityTier.Factory.
     */
    public object Factory :
        WrapperCachingFactory<CoreUtilityTierGroup, UtilityTierGroup>({ core, addToCache ->
            UtilityTierGroup(core, addToCache)
        })
}
