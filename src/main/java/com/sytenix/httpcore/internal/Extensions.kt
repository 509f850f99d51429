package com.sytenix.httpcore.internal

import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkCredential
import com.sytenix.internal.UserAgent

/**
 * Requests a [NetworkCredential] for the passed authentication object. An exception is thrown
 * when the response is cancelled or fails to provide a credential.
 *
 * @param authenticationChallenge the challenge performed.
 * @return the credential.
 */
internal fun NetworkAuthenticationChallengeResponse.getCredentialOrThrow(
    authenticationChallenge: NetworkAuthenticationChallenge
): NetworkCredential {
    // Cancel throws an OperationCancelledException whose cause is the challenge's cause.
    // ContinueAndFail rethrows the challenge's own cause. ContinueAndFailWithError throws the
    // supplied error.
    return when (this) {
        is NetworkAuthenticationChallengeResponse.ContinueWithCredential -> this.credential
        is NetworkAuthenticationChallengeResponse.Cancel -> throw OperationCancelledException(
            "User cancelled authentication challenge"
        ).initCause(
            authenticationChallenge.cause
        )
        is NetworkAuthenticationChallengeResponse.ContinueAndFail -> throw authenticationChallenge.cause
        is NetworkAuthenticationChallengeResponse.ContinueAndFailWithError -> throw this.error
    }
}

/**
 * Creates an [HttpClientRequest] from a given [Request].
 */
internal fun Request.toHttpClientRequest() : HttpClientRequest = HttpClientRequest.Builder(url)
    .parameters(parameters)
    .httpOperation(httpOperation)
    .contentType(contentType)
    .rawData(rawData)
    .fileParts(fileParts)
    .headers(headers)
    .userAgent(UserAgent.toString())
    .build()
