/*
 * Routes authentication challenges through one AuthenticationChallengeQueue, created lazily on the
 * ArcGISEnvironment scope. The handler, credential store and store-cleared properties delegate to
 * the queue's own properties, so reads and writes go straight to it. ArcGIS challenges are handled
 * in a background coroutine that waits for the queue's response and applies it to the challenge.
 * Network challenges instead hand the response back to the suspending caller.
 */
package com.sytenix.httpcore.internal

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkCredentialStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Encapsulates [ArcGISAuthenticationChallengeHandler], [NetworkAuthenticationChallengeHandler],
 * and [NetworkCredentialStore].
 */
internal class AuthenticationDispatcher {

    private val challengeQueue: AuthenticationChallengeQueue by lazy {
        AuthenticationChallengeQueue(ArcGISEnvironment.scope)
    }

    var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler?
        by challengeQueue::arcGISAuthenticationChallengeHandler

    var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler?
        by challengeQueue::networkAuthenticationChallengeHandler

    var networkCredentialStore : NetworkCredentialStore
        by challengeQueue::networkCredentialStore

    var onNetworkCredentialStoreCleared : () -> Unit
        by challengeQueue::onCredentialStoreCleared

    /**
     * The returned Deferred finishes only after the challenge has been told its outcome, and the
     * work runs on Dispatchers.Default. While another challenge is being handled, this one waits
     * in the queue. It may be completed with the earlier challenge's response if the two match.
     */
    fun handleArcGISChallengeAsync(challenge: ArcGISAuthenticationChallenge): Deferred<Unit> =
        ArcGISEnvironment.scope.async(Dispatchers.Default) {
            val authenticationChallengeQueueResponse = challengeQueue.enqueue(challenge)
            // Each response kind is passed to the challenge method of the same name, so the
            // challenge always gets exactly one answer.
            when (authenticationChallengeQueueResponse) {
                is ArcGISAuthenticationChallengeResponse.ContinueWithCredential -> {
                    challenge.continueWithCredential(authenticationChallengeQueueResponse.credential)
                }
                is ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError -> {
                    challenge.continueAndFailWithError(authenticationChallengeQueueResponse.error)
                }
                is ArcGISAuthenticationChallengeResponse.ContinueAndFail -> {
                    challenge.continueAndFail()
                }
                is ArcGISAuthenticationChallengeResponse.Cancel -> {
                    challenge.cancel()
                }
            }
        }

    /**
     * The response may come from a cached or proposed credential, from the handler, or from an
     * earlier matching challenge in the queue.
     */
    suspend fun handleNetworkAuthenticationChallenge(challenge: NetworkAuthenticationChallenge): NetworkAuthenticationChallengeResponse = challengeQueue.enqueue(challenge)
}
