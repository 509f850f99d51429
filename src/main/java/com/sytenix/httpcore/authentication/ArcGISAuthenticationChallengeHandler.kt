package com.sytenix.httpcore.authentication

/**
 * An interface to be implemented by an object that will handle ArcGIS authentication challenges.
 */
public fun interface ArcGISAuthenticationChallengeHandler {

    /**
     * The handler that will be called when an ArcGIS authentication challenge is received.
     *
     * @param arcGISAuthenticationChallenge the challenge that holds information about the request.
     * @return an [ArcGISAuthenticationChallengeResponse] to be handled by the caller.
     */
    public suspend fun handleArcGISAuthenticationChallenge(arcGISAuthenticationChallenge: ArcGISAuthenticationChallenge): ArcGISAuthenticationChallengeResponse
}
