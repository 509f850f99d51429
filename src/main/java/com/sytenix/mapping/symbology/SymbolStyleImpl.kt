package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal

internal class SymbolStyleImpl: SymbolStyle {
  /**
   * Wraps an existing core style. The portal fields stay unset and are read from the core style on
   * first access.
   */
  internal constructor(coreSymbolStyle: CoreSymbolStyle) : super(coreSymbolStyle)

  /**
   * Constructor for use with PortalItem, which is used to load web style files stored on a Portal.
   *
   * @param portalItem The portal item.
   */
  internal constructor(portalItem: PortalItem) : this(CoreSymbolStyle(portalItem.corePortalItem)) {
    _portalItem = portalItem
  }

  /**
   * Constructor for use with a local style name or, if a [Portal] is provided, a generic
   * style name to search on portal items to fetch a matching style. Styles fetched from a
   * Portal are searched first in the user's account folder, then across all portal items.
   *
   * @param styleName the style name in plain english.
   * @param portal [Portal] to fetch style from.
   */
  internal constructor(styleName: String, portal: Portal? = null) : this(
    CoreSymbolStyle(styleName, portal?.corePortal)) {
    // A null portal leaves the field null, so the portal getter falls back to the core style.
    _portal = portal
  }
}
