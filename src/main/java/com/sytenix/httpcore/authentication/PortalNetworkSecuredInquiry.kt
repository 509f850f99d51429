package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CorePortalNetworkSecuredInquiry
import com.sytenix.internal.wrapping.WrappingFactory

/**
 *  [PortalNetworkSecuredInquiry] is a view model for initializing and continuing interactive user login
 * with IWA.
 *
 * If the user agrees to authenticate with their IWA credentials, calling [respond] with true will succeed the
 * authentication challenge and continue the request. If the user declines or there is an error with
 * IWA authentication, calling [respond] with false will fail the current authentication challenge
 * and generate an authentication failure error to the end user.
 */
public class PortalNetworkSecuredInquiry internal constructor(
    internal val corePortalNetworkSecuredInquiry: CorePortalNetworkSecuredInquiry
) {

    /**
     * The portal URL.
     */
    internal val portalUrl: String
        get() = corePortalNetworkSecuredInquiry.portalURL

    /**
     * Responds to this inquiry to determine if IWA credentials will be used to authenticate.
     */
    public fun respond(accepted: Boolean) {
        // The core inquiry receives the answer directly. True lets the challenge succeed with IWA
        // credentials, and false fails it.
        corePortalNetworkSecuredInquiry.respond(accepted)
    }

    /**
     * The constructor is internal, so wrapping code obtains instances for core inquiries through
     * this factory.
     */
    public object Factory :
        WrappingFactory<CorePortalNetworkSecuredInquiry, PortalNetworkSecuredInquiry>(
            ::PortalNetworkSecuredInquiry
        )
}
