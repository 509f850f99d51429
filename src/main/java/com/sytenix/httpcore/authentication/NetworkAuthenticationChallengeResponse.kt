package com.sytenix.httpcore.authentication

/**
 * The response to send to the server after processing a [NetworkAuthenticationChallenge] received from the server.
 */
public sealed class NetworkAuthenticationChallengeResponse {

    /**
     * Continue the request with [credential]. The user's authentication credential will be used to respond
     * to the authentication challenge and attempt to access the secured resource.
     */
    public data class ContinueWithCredential(val credential: NetworkCredential) : NetworkAuthenticationChallengeResponse()

    /**
     * Do not provide a credential for the challenge and act as though no credentials are available. The server's
     * resource fetch operation will complete with the error [error].
     */
    public data class ContinueAndFailWithError(val error: Throwable) : NetworkAuthenticationChallengeResponse()

    /**
     * Do not provide a credential for the challenge and act as though no credentials are available. The server's
     * resource fetch operation will not complete successfully and will be cancelled.
     */
    public object ContinueAndFail : NetworkAuthenticationChallengeResponse()

    /**
     * Cancel the authentication challenge and the resource fetch operation will not complete successfully
     * and will be cancelled.
     */
    public object Cancel : NetworkAuthenticationChallengeResponse()
}
