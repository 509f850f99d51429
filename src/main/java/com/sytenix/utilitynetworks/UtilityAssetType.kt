package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityAssetType
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents an asset type, a subcollection of an asset group in a utility network.
 */
public class UtilityAssetType internal constructor(internal val coreUtilityAssetType: CoreUtilityAssetType, addToCache: Boolean) {

    /**
     * Registers this wrapper with Factory under its core object only when addToCache is true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityAssetType, this)
        }
    }

    /**
     * If this asset type is a container, this property defines how associations that connect to
     * it behave when it is removed.
     */
    public val associationDeletionSemantics: UtilityAssociationDeletionSemantics
        get() = UtilityAssociationDeletionSemantics.Factory.convertToPublic(coreUtilityAssetType.associationDeletionSemantics)

    /**
     * The association role of this asset type.
     */
    public val associationRole: UtilityAssociationRole
        get() = UtilityAssociationRole.Factory.convertToPublic(coreUtilityAssetType.associationRole)

    /**
     * The categories that describe the asset type further.
     */
    public val categories: List<UtilityCategory>
        get() = coreUtilityAssetType.categories.convertToPublic()

    /**
     * The integer code for the asset type.
     */
    public val code: Int
        get() = coreUtilityAssetType.code

    /**
     * The view scale at which features within containers of this type should be drawn.
     */
    public val containerViewScale: Double
        get() = coreUtilityAssetType.containerViewScale

    /**
     * The name of the asset type.
     */
    public val name: String
        get() = coreUtilityAssetType.name

    /**
     * Caches the first non-null conversion so every read returns the same instance. A null result
     * is not stored, so the conversion runs again on each read until it yields a value.
     */
    private var _terminalConfiguration: UtilityTerminalConfiguration? = null

    /**
     * The terminal configuration of the asset type.
     */
    public val terminalConfiguration: UtilityTerminalConfiguration?
        get() {
            // Only a null field triggers conversion. An asset type with no terminal configuration
            // therefore asks the core object every time.
            if (_terminalConfiguration == null) {
                _terminalConfiguration =
                    UtilityTerminalConfiguration.Factory.convertToPublic(coreUtilityAssetType.terminalConfiguration)
            }
            return _terminalConfiguration
        }

    public object Factory :
        WrapperCachingFactory<CoreUtilityAssetType, UtilityAssetType>(::UtilityAssetType)
}
