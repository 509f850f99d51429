package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityNearestNeighbor
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A representation of a nearest neighbor query.
 *
 * A nearest neighbor query finds a specified number of the closest features of an expected utility
 * category or asset type.
 */
public class UtilityNearestNeighbor internal constructor(
    internal val coreUtilityNearestNeighbor: CoreUtilityNearestNeighbor,
) {
    /**
     * Each factory turns the iterables into core vectors tagged with the element type the core
     * expects. These are UTILITYASSETTYPE for asset types and UTILITYCATEGORY for categories.
     * count is passed through unchecked. A null from conversion throws NullPointerException
     * because of the !!.
     */
    public companion object {
        /**
         * Constructs an instance of [UtilityNearestNeighbor] using a [UtilityNetworkAttribute],
         * count of nearest neighbors, and a collection of utility asset types.
         */
        public fun createWithAssetTypes(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            assetTypes: Iterable<UtilityAssetType>
        ): UtilityNearestNeighbor =
            Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithAssetTypes(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    assetTypes.createCoreVector(CoreElementType.UTILITYASSETTYPE)
                )
            )!!

        /**
         * Constructs an instance of [UtilityNearestNeighbor] using a [UtilityNetworkAttribute],
         * count of nearest neighbors, a collection of utility asset types and categories.
         */
        public fun createWithAssetTypesAndCategories(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            assetTypes: Iterable<UtilityAssetType>,
            categories: Iterable<UtilityCategory>
        ): UtilityNearestNeighbor =
            Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithAssetTypesAndCategories(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    assetTypes.createCoreVector(CoreElementType.UTILITYASSETTYPE),
                    categories.createCoreVector(CoreElementType.UTILITYCATEGORY)
                )
            )!!

        /**
         * Constructs an instance of [UtilityNearestNeighbor] using a [UtilityNetworkAttribute],
         * count of nearest neighbors, and a collection of utility categories.
         */
        public fun createWithCategories(
            costNetworkAttribute: UtilityNetworkAttribute,
            count: Int,
            categories: Iterable<UtilityCategory>
        ): UtilityNearestNeighbor =
            Factory.convertToPublic(
                CoreUtilityNearestNeighbor.createWithCategories(
                    costNetworkAttribute.coreUtilityNetworkAttribute,
                    count,
                    categories.createCoreVector(CoreElementType.UTILITYCATEGORY)
                )
            )!!
    }

    /**
     * Returns collection of utility asset types that used when running the nearest neighbor task.
     */
    public val assetTypes: List<UtilityAssetType>
        get() = coreUtilityNearestNeighbor.assetTypes.convertToPublic()

    /**
     * Returns collection of categories that used when running the nearest neighbor task.
     */
    public val categories: List<UtilityCategory>
        get() = coreUtilityNearestNeighbor.categories.convertToPublic()

    /**
     * Returns the cost attribute of the network, such as length, which will be used in determining
     * what points are nearest to another point on the network.
     */
    public val costNetworkAttribute: UtilityNetworkAttribute
        get() = _costNetworkAttribute ?: UtilityNetworkAttribute.Factory.convertToPublic(coreUtilityNearestNeighbor.costNetworkAttribute)!!.also {
            // Keeps the first converted attribute, so later reads return the same instance without
            // converting again.
            _costNetworkAttribute = it
        }
    /**
     * Null means the attribute has not been read yet. The getter's !! makes a null conversion
     * throw, so a null is never stored here.
     */
    private var _costNetworkAttribute: UtilityNetworkAttribute? = null

    /**
     * Returns the number of neighbors that will be found by this task.
     */
    public val count: Int
        get() = coreUtilityNearestNeighbor.count

    /**
     * Wraps an existing core nearest neighbor object; the companion factories also route through
     * this.
     */
    internal object Factory : WrappingFactory<CoreUtilityNearestNeighbor, UtilityNearestNeighbor>(
        ::UtilityNearestNeighbor
    )
}
