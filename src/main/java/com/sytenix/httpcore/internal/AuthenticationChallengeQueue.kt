package com.sytenix.httpcore.internal

import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkCredentialStore
import java.io.Closeable
import kotlin.properties.Delegates
import kotlin.reflect.KProperty
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.actor

/**
 * A queue for handling authentication challenges.
 */
internal class AuthenticationChallengeQueue(private val scope: CoroutineScope) : Closeable {

    var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler? = null

    var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler? = null

    /**
     * Invoked when the network credential store is cleared. Changing it forwards the new callback
     * to the current [networkCredentialStore].
     */
    var onCredentialStoreCleared: () -> Unit by Delegates.observable({}) { _, _, newValue ->
        // connect the credential store's onStoreCleared to this one
        networkCredentialStore.onStoreCleared = newValue
    }

    /**
     * The store of network credentials used to answer network authentication challenges.
     */
    var networkCredentialStore: NetworkCredentialStore by Delegates.observable(
        NetworkCredentialStore().apply {
            // onCredentialStoreCleared is declared above this property, so its delegate is
            // initialized before this initializer reads it.
            onStoreCleared = onCredentialStoreCleared
        },
        // when a new NetworkCredentialStore is set, detach the old one and call onCredentialStoreCleared
        onChange = { _: KProperty<*>, oldValue: NetworkCredentialStore, newValue: NetworkCredentialStore ->
            // trigger clean up of the arcgis authentication challenge queue
            onCredentialStoreCleared()
            // detach the old store's callback
            oldValue.onStoreCleared = {}
            // set the new store's onStoreCleared to the existing one
            newValue.onStoreCleared = onCredentialStoreCleared
        }
    )

    /**
     * Processes queue messages so that only one challenge is invoked at a time while the others
     * wait in the pending list.
     */
    private val queueActor = scope.actor<QueueMsg> {
        // This state belongs only to the actor coroutine and is read one message at a time, so it
        // needs no locking.
        var currentChallenge: QueueItem? = null
        val challenges: MutableList<QueueItem> = mutableListOf()
        for (msg in channel) {
            when(msg) {
                is QueueMsg.EnqueueChallenge -> {
                    if (currentChallenge != null) {
                        // Pending items go to the end of the list, so they run in the order they
                        // were enqueued. With A running and B then C queued, B runs before C.
                        challenges.add(msg.challenge)
                    } else {
                        // we'll need to invoke this challenge item
                        currentChallenge = msg.challenge
                        // launch a job to invoke the challenge
                        launch { invokeChallenge(msg.challenge) }
                    }
                }
                is QueueMsg.SanitizeQueueAndProceed -> {
                    // invocation complete, clear current job
                    currentChallenge = null
                    // sanitize the pending challenges against the finished one
                    challenges.sanitizeChallenges(msg.challenge)
                    // Picking the next item comes after sanitizing, so an item whose waiter was
                    // already answered is not invoked again.
                    challenges.firstOrNull()?.let {
                        // remove the item from the pending challenges
                        challenges.remove(it)
                        // set it as the current challenge
                        currentChallenge = it
                        // launch a job to invoke the next challenge
                        launch { invokeChallenge(it) }
                    }
                }
            }
        }
    }

    private suspend fun invokeChallenge(challenge: QueueItem) {
        challenge.invoke()
        // The item's deferred is already complete here, so its caller resumes before the actor
        // moves on to the next item.
        queueActor.send(QueueMsg.SanitizeQueueAndProceed(challenge))
    }

    /**
     * After close, enqueue's send on the closed actor channel throws instead of queuing.
     */
    override fun close() {
        networkCredentialStore.close()
        queueActor.close()
    }

    /**
     * Messages handled by the queue actor.
     */
    sealed class QueueMsg {
        // Msg that is sent when a challenge is handled via the handler.
        data class SanitizeQueueAndProceed(val challenge: QueueItem) : QueueMsg()

        // Msg to add a challenge to the queue
        data class EnqueueChallenge(val challenge: QueueItem) : QueueMsg()
    }

    /**
     * Add a new ArcGISAuthenticationChallenge to the queue and return the result.
     */
    suspend fun enqueue(challenge: ArcGISAuthenticationChallenge): ArcGISAuthenticationChallengeResponse {
        // The handler is read once, at enqueue time. Replacing
        // arcGISAuthenticationChallengeHandler later does not affect items already queued.
        val challengeHolder = ArcGISAuthenticationChallengeQueueItem(arcGISAuthenticationChallengeHandler, challenge)
        // add the challenge to the looper
        queueActor.send(QueueMsg.EnqueueChallenge(challengeHolder))
        // wait until the challenge is deferred and return the result
        return challengeHolder.awaitResponse()
    }

    /**
     * Add a new NetworkAuthenticationChallenge to the queue and return the result.
     */
    suspend fun enqueue(challenge: NetworkAuthenticationChallenge): NetworkAuthenticationChallengeResponse {
        // The handler and credential store are read once, at enqueue time. A store set later is
        // not seen by items already queued.
        val challengeHolder = NetworkAuthenticationChallengeQueueItem(networkAuthenticationChallengeHandler, challenge, networkCredentialStore)
        // add the challenge to the looper
        queueActor.send(QueueMsg.EnqueueChallenge(challengeHolder))
        // wait until the challenge is deferred and return the result
        return challengeHolder.awaitResponse()
    }

    /**
     * Interface that defines the contract for a queue item
     */
    interface QueueItem {
        suspend fun invoke()
        fun matches(other: QueueItem): Boolean
        fun complete(challenge: QueueItem)
    }

    /**
     * Queue item for a NetworkAuthenticationChallenge.
     */
    class NetworkAuthenticationChallengeQueueItem(
        private val handler: NetworkAuthenticationChallengeHandler?,
        internal val challenge: NetworkAuthenticationChallenge,
        private val networkCredentialStore: NetworkCredentialStore
    ) : QueueItem {

        /**
         * The response stays Cancel until invoke or complete assigns it.
         */
        var response: NetworkAuthenticationChallengeResponse = NetworkAuthenticationChallengeResponse.Cancel
            private set
        private val deferred: CompletableDeferred<NetworkAuthenticationChallengeResponse> = CompletableDeferred()

        private suspend fun proposeCredential(response: NetworkAuthenticationChallengeResponse) {
            if (response is NetworkAuthenticationChallengeResponse.ContinueWithCredential) {
                // propose the credential for the challenge
                networkCredentialStore.propose(challenge.hostname, response.credential)
            }
        }

        /**
         * Await the response for this challenge item
         */
        suspend fun awaitResponse(): NetworkAuthenticationChallengeResponse {
            return deferred.await()
        }

        override suspend fun invoke() {
            // The cached credential is checked first, then the proposed one. The handler is called
            // only when neither exists.
            val credentialCached = networkCredentialStore.getCredential(challenge)
            if (credentialCached != null) {
                // cached credential, continue with it
                response = NetworkAuthenticationChallengeResponse.ContinueWithCredential(credentialCached)
                deferred.complete(response)
                return
            }
            // check for proposed credentials
            val hasProposedCredential = networkCredentialStore.getProposedCredential(challenge)
            if (hasProposedCredential != null) {
                response = NetworkAuthenticationChallengeResponse.ContinueWithCredential(hasProposedCredential)
                deferred.complete(response)
                return
            }

            try {
                // A null handler gives ContinueAndFail, not Cancel.
                response = handler?.handleNetworkAuthenticationChallenge(challenge)
                    ?: NetworkAuthenticationChallengeResponse.ContinueAndFail
                // Only ContinueWithCredential responses are proposed. If propose throws, the catch
                // below replaces the handler's response with ContinueAndFailWithError.
                proposeCredential(response)
            } catch (e: Throwable) {
                response = NetworkAuthenticationChallengeResponse.ContinueAndFailWithError(
                    error = e
                )
            }
            // complete the response for the current challenge
            deferred.complete(response)
        }

        override fun matches(other: QueueItem): Boolean {
            var isMatch = false
            if (other is NetworkAuthenticationChallengeQueueItem) {
                // Two items match only with the same authentication type and the same hostname,
                // compared ignoring case.
                isMatch =
                    other.challenge.networkAuthenticationType == this.challenge.networkAuthenticationType
                        && this.challenge.hostname.equals(other.challenge.hostname, true)
            }
            return isMatch
        }

        override fun complete(challenge: QueueItem) {
            // The check throws IllegalStateException for any other item type. matches only returns
            // true for the same type.
            check(challenge is NetworkAuthenticationChallengeQueueItem)
            // The finished item's response is copied, so this waiter gets the same answer without
            // its handler being called.
            response = challenge.response
            // CompletableDeferred.complete has no effect if the deferred is already complete. The
            // response field is still overwritten.
            deferred.complete(response)
        }
    }

    /**
     * Queue item for an ArcGISAuthenticationChallenge.
     */
    class ArcGISAuthenticationChallengeQueueItem(
        private val handler: ArcGISAuthenticationChallengeHandler?,
        internal val challenge: ArcGISAuthenticationChallenge,
    ) : QueueItem {

        var response: ArcGISAuthenticationChallengeResponse = ArcGISAuthenticationChallengeResponse.Cancel
            private set
        private val deferred: CompletableDeferred<ArcGISAuthenticationChallengeResponse> = CompletableDeferred()

        /**
         * Await the response for this challenge item
         */
        suspend fun awaitResponse(): ArcGISAuthenticationChallengeResponse {
            return deferred.await()
        }

        override suspend fun invoke() {
            response = try {
                handler?.handleArcGISAuthenticationChallenge(challenge)
                    ?: ArcGISAuthenticationChallengeResponse.ContinueAndFail
            } catch (e: Throwable) {
                ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError(
                    error = e
                )
            }
            // complete the response for the current challenge
            deferred.complete(response)
        }

        override fun matches(other: QueueItem): Boolean {
            if (other !is ArcGISAuthenticationChallengeQueueItem) {
                return false
            }
            return this.challenge.isMatch(other.challenge)
        }

        override fun complete(challenge: QueueItem) {
            check(challenge is ArcGISAuthenticationChallengeQueueItem)
            response = challenge.response
            deferred.complete(response)
        }
    }
}

/**
 * Removes every queued item that matches [item] from this list and completes it with [item].
 *
 * @param item the item whose matching entries are removed and completed.
 */
internal fun MutableList<AuthenticationChallengeQueue.QueueItem>.sanitizeChallenges(
    item: AuthenticationChallengeQueue.QueueItem
) {
    // An explicit iterator lets matching items be removed during the walk without a
    // ConcurrentModificationException.
    val iterator = iterator()
    while (iterator.hasNext()) {
        val queuedItem = iterator.next()
        if (queuedItem.matches(item)) {
            iterator.remove()
            // The item is already out of the list before it is completed.
            queuedItem.complete(item)
        }
    }
}
