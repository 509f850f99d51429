package com.sytenix.mapping.popup

/**
 * A source of popups, such as a feature layer, a feature table, a sublayer or a graphics overlay.
 */
public interface PopupSource {
    /** The popup definition that popups of this source are made from, if any. */
    public var popupDefinition: PopupDefinition?

    /** Whether popups are enabled for this source. */
    public var isPopupEnabled: Boolean
}
