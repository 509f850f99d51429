package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupSource

/**
 * A helper class that sets and gets public and private properties on an ArcGIS Popup Source.
 */
internal class PopupSourceImpl(
    internal val corePopupSource: CorePopupSource,
): PopupSource {

    /**
     * Holds the public PopupDefinition so repeated reads return one instance instead of a new
     * wrapper per get.
     */
    private var _popupDefinition: PopupDefinition? = null

    override var popupDefinition: PopupDefinition?
        get() = _popupDefinition ?: PopupDefinition.Factory.convertToPublic(corePopupSource.popupDefinition).also {
            _popupDefinition = it
        }
        set(value) {
            // Cache and core are both set, keeping the getter in step with the core definition.
            _popupDefinition = value
            corePopupSource.popupDefinition = value?.corePopupDefinition
        }

    override var isPopupEnabled: Boolean
        get() = corePopupSource.isPopupEnabled
        set(value) {
            corePopupSource.isPopupEnabled = value
        }
}
