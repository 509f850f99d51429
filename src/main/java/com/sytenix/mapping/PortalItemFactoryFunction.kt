package com.sytenix.mapping

import com.sytenix.internal.jni.CorePortalItem

/**
 * Function used by the [PortalItem.Factory] for converting a [CorePortalItem] to a [PortalItem]
 */
internal object PortalItemFactoryFunction: (CorePortalItem, Boolean) -> PortalItem  {
    /**
     * Always builds a new PortalItem; the loaded flag is forwarded unchanged.
     */
    override operator fun invoke(corePortalItem: CorePortalItem, loaded: Boolean): PortalItem = PortalItem(corePortalItem, loaded)
}
