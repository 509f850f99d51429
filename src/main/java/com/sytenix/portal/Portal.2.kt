package com.sytenix.portal

import com.sytenix.internal.jni.CoreElement

/**
 * Gets a reference to the core element associated with the portal.
 */
public val Portal.coreElementForPortal: CoreElement
    get() = CoreElement.fromPortal(corePortal)
