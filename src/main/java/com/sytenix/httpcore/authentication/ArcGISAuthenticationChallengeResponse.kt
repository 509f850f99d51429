package com.sytenix.httpcore.authentication

/**
 * The response to an [ArcGISAuthenticationChallenge].
 */
public sealed class ArcGISAuthenticationChallengeResponse {

    /**
     * Continue the request with [credential].
     */
    public data class ContinueWithCredential(val credential: ArcGISCredential) : ArcGISAuthenticationChallengeResponse()

    /**
     * Provide no credential; the request fails with [error].
     */
    public data class ContinueAndFailWithError(val error: Throwable) : ArcGISAuthenticationChallengeResponse()

    /**
     * Provide no credential and act as though none were available; the request fails.
     */
    public object ContinueAndFail : ArcGISAuthenticationChallengeResponse()

    /**
     * Cancel the challenge and the request.
     */
    public object Cancel : ArcGISAuthenticationChallengeResponse()
}
