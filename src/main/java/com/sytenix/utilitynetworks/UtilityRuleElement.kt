package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRuleElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A single element used in the `UtilityRule` object.
 *
 * @see [UtilityRule]
 */
public class UtilityRuleElement internal constructor(internal val coreUtilityRuleElement: CoreUtilityRuleElement) {

    /**
     * A `UtilityAssetGroup` or group of similar assets that are either connected or associated to
     * a particular network source (layer).
     */
    public val assetGroup: UtilityAssetGroup
        get() = _assetGroup
            ?: UtilityAssetGroup.Factory.convertToPublic(coreUtilityRuleElement.assetGroup)!!
                .also { _assetGroup = it }

    /**
     * Filled on the first read of assetGroup and returned on every later read. The `!!` turns a
     * null from the core into a NullPointerException.
     */
    private var _assetGroup: UtilityAssetGroup? = null

    /**
     * A `UtilityAssetType` or specific type of asset, representing a category, feature class, or
     * object class (table) of similar assets that can be connected or associated to a
     * particular network source (layer). A child of the `UtilityAssetGroup` object.
     */
    public val assetType: UtilityAssetType
        get() = _assetType
            ?: UtilityAssetType.Factory.convertToPublic(coreUtilityRuleElement.assetType)!!
                .also { _assetType = it }

    /**
     * Same caching rule as assetGroup: non-null is required, and the stored wrapper is never
     * refreshed.
     */
    private var _assetType: UtilityAssetType? = null

    /**
     * A `UtilityNetworkSource` or network layer for the feature class or object class (table)
     * of similar assets that can be connected or associated to a
     * particular network source (layer). A child of the `UtilityAssetGroup` object.
     */
    public val networkSource: UtilityNetworkSource
        get() =
            _networkSource ?: UtilityNetworkSource.Factory.convertToPublic(
                coreUtilityRuleElement.networkSource
            )!!.also { _networkSource = it }

    /**
     * Same caching rule as assetGroup. A missing network source from the core throws instead of
     * returning null.
     */
    private var _networkSource: UtilityNetworkSource? = null

    /**
     * A `UtilityTerminal` representing an end of a feature or junction element. Determines
     * whether the element is geometric-composite or linear-composite.
     */
    public val terminal: UtilityTerminal?
        get() = _terminal ?: UtilityTerminal.Factory.convertToPublic(coreUtilityRuleElement.terminal)
            .also { _terminal = it }

    /**
     * terminal is optional. A null is not remembered, so the core is asked again on each read
     * while it stays null.
     */
    private var _terminal: UtilityTerminal? = null

    /**
     * Builds wrappers for core rule elements.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityRuleElement, UtilityRuleElement>(::UtilityRuleElement)
}
