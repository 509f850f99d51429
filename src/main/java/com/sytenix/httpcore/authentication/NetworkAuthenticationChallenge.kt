package com.sytenix.httpcore.authentication

/**
 * A network authentication challenge for a server.
 */
public data class NetworkAuthenticationChallenge(
    /**
     * The name of the server requesting authentication.
     */
    public val hostname: String,
    /**
     * The type of authentication requested.
     */
    public val networkAuthenticationType: NetworkAuthenticationType,
    /**
     * An error that has occurred with authentication.
     */
    public val cause: Throwable
) {

    /**
     * The number of times that a credential has been passed for authentication.
     */
    internal var failureCount: Int = 0
}
