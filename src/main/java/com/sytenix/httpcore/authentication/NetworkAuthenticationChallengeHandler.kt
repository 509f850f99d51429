package com.sytenix.httpcore.authentication

/**
 * An interface to be implemented by an object that will handle network authentication challenges.
 */
public fun interface NetworkAuthenticationChallengeHandler {

    /**
     * The handler that will be called when an authentication challenge is received.
     *
     * @param networkAuthenticationChallenge A [NetworkAuthenticationChallenge] object that
     * holds information about the authentication request.
     * @return a [NetworkAuthenticationChallengeResponse] to be handled by the caller.
     */
    public suspend fun handleNetworkAuthenticationChallenge(networkAuthenticationChallenge: NetworkAuthenticationChallenge): NetworkAuthenticationChallengeResponse
}
