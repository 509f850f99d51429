/*
 * Wraps each core authentication mode in a singleton subclass that keeps the core value for
 * internal calls, while Factory maps core values back to those singletons.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreArcGISAuthenticationMode

/**
 * Enumeration of authentication modes for web content.
 */
public sealed class ArcGISAuthenticationMode(internal val coreArcGISAuthenticationMode: CoreArcGISAuthenticationMode) {

    /**
     * Authentication is allowed.
     */
    public object Allowed: ArcGISAuthenticationMode(CoreArcGISAuthenticationMode.ALLOWED)

    /**
     * Authentication is required.
     */
    public object Required: ArcGISAuthenticationMode(CoreArcGISAuthenticationMode.REQUIRED)

    /**
     * Authentication is forbidden.
     */
    public object Forbidden: ArcGISAuthenticationMode(CoreArcGISAuthenticationMode.FORBIDDEN)

    internal object Factory {
        /**
         * Returns the same singleton instance for a given core value, so results can be compared
         * by identity.
         */
        fun convertToPublic(coreArcGISAuthenticationMode: CoreArcGISAuthenticationMode) = when (coreArcGISAuthenticationMode) {
            CoreArcGISAuthenticationMode.ALLOWED   -> Allowed
            CoreArcGISAuthenticationMode.REQUIRED  -> Required
            CoreArcGISAuthenticationMode.FORBIDDEN -> Forbidden
        }
    }
}
