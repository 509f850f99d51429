package com.sytenix.portal

import com.sytenix.internal.jni.CorePortal

/**
 * Creates a [Portal] from a [CorePortal], using the default loader.
 *
 * @param corePortal native handle to construct the object.
 */
private object PortalConstructor: ((CorePortal, Boolean) -> Portal) {
  /**
   * The token authentication flag goes unchanged to the Portal constructor along with the native
   * handle.
   */
  override fun invoke(corePortal: CorePortal, useTokenAuthentication: Boolean): Portal {
    return Portal(corePortal, useTokenAuthentication)
  }
}
