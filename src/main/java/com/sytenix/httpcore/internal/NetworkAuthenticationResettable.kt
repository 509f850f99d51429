package com.sytenix.httpcore.internal

/**
 * An HTTP client whose network authentication state (connections, cookies, client certificates)
 * can be dropped, so that stale network credentials are not used again.
 */
internal interface NetworkAuthenticationResettable {

    /**
     * Drops the network authentication state.
     */
    fun resetNetworkAuthentication()
}
