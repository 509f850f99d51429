package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMSSublayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An associated subgroup of sublayers in the layer table of contents.
 */
public class WmsSublayer internal constructor(
    internal val coreWmsSublayer: CoreWMSSublayer,
    addToCache: Boolean
) : LayerContent by LayerContentImpl(
    coreLayerContent = coreWmsSublayer
) {
    private lateinit var _sublayerInfo: WmsLayerInfo

    /**
     * Create a copy of this WmsSublayer.
     */
    public fun clone(): WmsSublayer = Factory.convertToPublic(coreWmsSublayer.clone())!!

    /**
     * Style that is currently applied to the WmsSublayer.
     */
    public var currentStyle: String
        get() = coreWmsSublayer.currentStyle
        set(value) { coreWmsSublayer.currentStyle = value }

    /**
     * Detailed information about the WmsSublayer.
     */
    public val sublayerInfo: WmsLayerInfo
        get() {
            if (!::_sublayerInfo.isInitialized) {
                // The !! makes the first read throw NullPointerException if the conversion returns
                // null. Otherwise the value is kept for all later reads.
                _sublayerInfo = WmsLayerInfo.Factory.convertToPublic(coreWmsSublayer.sublayerInfo)!!
            }
            return _sublayerInfo
        }

    init {
        // When addToCache is true, Factory records this wrapper for coreWmsSublayer so that later
        // conversions of that core object can return this instance.
        if (addToCache) {
            Factory.cache(coreWmsSublayer, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreWMSSublayer, WmsSublayer>(::WmsSublayer)
}
