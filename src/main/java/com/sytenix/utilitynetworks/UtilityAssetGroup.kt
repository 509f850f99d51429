package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityAssetGroup
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents an asset group of a utility network.
 */

public class UtilityAssetGroup internal constructor(internal val coreUtilityAssetGroup: CoreUtilityAssetGroup, addToCache: Boolean) {

    /**
     * When addToCache is true, this wrapper is registered with Factory under its core object. It
     * is done in init so registration happens before any other use of the new instance.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityAssetGroup, this)
        }
    }

    /**
     * Returns the [UtilityAssetType] with the given name.
     *
     * @param name The name of the asset type.
     */
    public fun getAssetType(name: String): UtilityAssetType? {
        // The result is nullable and is passed through unchanged, so callers must handle a name
        // that yields no asset type.
        return UtilityAssetType.Factory.convertToPublic(coreUtilityAssetGroup.getAssetType(name))
    }

    /**
     * The asset types belonging to this asset group.
     */
    public val assetTypes: List<UtilityAssetType>
        get() = coreUtilityAssetGroup.assetTypes.convertToPublic()

    /**
     * The integer code for the asset group.
     */
    public val code: Int
        get() = coreUtilityAssetGroup.code

    /**
     * The name of the asset group.
     */
    public val name: String
        get() = coreUtilityAssetGroup.name

    public object Factory :
        WrapperCachingFactory<CoreUtilityAssetGroup, UtilityAssetGroup>(::UtilityAssetGroup)
}
