package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Converts this PortalItem to a CoreElement that represents a PortalItem.
 */
internal val PortalItem.coreElementForPortalItem: CoreElement
    get() = CoreElement.fromPortalItem(corePortalItem)
