package com.sytenix.httpcore.authentication

import com.sytenix.internal.kotlinextensions.createSupervisorScope
import com.sytenix.io.JsonSerializable
import java.io.Closeable
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stores network credentials and manages their [NetworkCredential.ValidationStatus].
 */
public class NetworkCredentialStore internal constructor(
    private val scope: CoroutineScope,
    internal val persistentStore: PersistentNetworkCredentialStore? = null
) : Closeable {

    /**
     * A store created this way has no persistent backing.
     */
    public constructor() : this(createSupervisorScope())

    /**
     * Backing flow for [credentialStoreChanged].
     */
    private val _credentialStoreChanged =
        MutableSharedFlow<StoreChangedEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Emits a [StoreChangedEvent] when a credential is added or updated, or all credentials are removed from the store.
     */
    public val credentialStoreChanged: SharedFlow<StoreChangedEvent> =
        _credentialStoreChanged.asSharedFlow()

    /**
     * This is called from inside the actor while handling RemoveAll, after both maps are cleared
     * and before the event is emitted.
     */
    internal var onStoreCleared: () -> Unit = {}

    /**
     * Actor that owns the valid and proposed credential collections.
     *
     * - Access to these collections is allowed only from within the actor.
     * - Each message is handled completely before the next one, so every operation is atomic
     *   from the perspective of an actor user.
     */
    private val storeActor = scope.actor<StoreMsg> {

        // Credentials that have been validated
        val validCredentials: MutableMap<Key, NetworkCredential> = mutableMapOf()

        // Credentials that have been proposed, but not yet validated
        val proposedCredentials: MutableMap<Key, NetworkCredential> = mutableMapOf()

        // Validation coroutines are launched from the actor's own job. Cancelling the actor
        // therefore also cancels validations still in flight.
        val job = coroutineContext[Job]
        check(job != null)
        val childScope = createSupervisorScope(job)

        for (msg in channel) {
            when (msg) {
                is StoreMsg.Propose -> {
                    // A ServerTrust credential skips validation and is stored as valid at once. It
                    // never appears in the proposed map.
                    if (msg.credential is ServerTrust) {
                        validCredentials.addCredentialAndNotify(msg.key, msg.credential)
                    } else {
                        proposedCredentials[msg.key] = msg.credential

                        // Run the validation. If in Valid state, add to valid credentials.
                        childScope.launch {

                            msg.credential.validationStatus.first {
                                it != NetworkCredential.ValidationStatus.NotValidated
                            }

                            // The entry leaves the proposed map whatever the outcome. Only a Valid
                            // status moves it on to the valid map.
                            proposedCredentials.remove(msg.key)

                            // Handle the status result
                            if (msg.credential.validationStatus.value == NetworkCredential.ValidationStatus.Valid) {
                                validCredentials.addCredentialAndNotify(msg.key, msg.credential)
                            }
                        }
                    }

                    // The caller is released once the proposal is recorded, not when validation
                    // completes.
                    msg.response.complete(Unit)
                }

                is StoreMsg.PutValid -> {
                    validCredentials.addCredentialAndNotify(msg.key, msg.credential)
                    msg.response.complete(Unit)
                }

                is StoreMsg.GetCredential -> {
                    // The key is built from the challenge with the same normalization used when
                    // storing.
                    val key = Key.create(msg.challenge.hostname, msg.challenge.networkAuthenticationType)

                    // Proposed lookups return credentials whose validation has not yet finished.
                    val result = when (msg.credentialStoreType) {
                        StoreMsg.CredentialStoreType.Valid -> validCredentials[key]
                        StoreMsg.CredentialStoreType.Proposed -> proposedCredentials[key]
                    }

                    msg.response.complete(result)
                }

                is StoreMsg.GetCredentials -> {
                    // Hostnames are compared ignoring case. An empty result yields an empty list,
                    // not a failure.
                    val filteredCredentials = validCredentials.filterKeys {
                        it.hostname.equals(msg.hostname, ignoreCase = true)
                    }

                    msg.response.complete(filteredCredentials.values.toList())
                }

                is StoreMsg.RemoveAll -> {
                    validCredentials.clear()
                    proposedCredentials.clear()
                    // This cancels validations still pending, so a credential proposed before the
                    // clear cannot be added to the valid map after it.
                    childScope.coroutineContext.cancelChildren()
                    onStoreCleared()

                    // This is emitted after both maps are cleared and the hook has run. A
                    // persistence collector receiving it sees the same empty state.
                    _credentialStoreChanged.tryEmit(StoreChangedEvent(StoreChangedEvent.Action.AllCredentialsRemoved))

                    msg.response.complete(Unit)
                }

                is StoreMsg.GetSize -> {
                    when (msg.credentialStoreType) {
                        StoreMsg.CredentialStoreType.Valid -> msg.response.complete(validCredentials.size)
                        StoreMsg.CredentialStoreType.Proposed -> msg.response.complete(proposedCredentials.size)
                    }
                }
            }
        }
    }

    private fun MutableMap<Key, NetworkCredential>.addCredentialAndNotify(
        key: Key,
        credential: NetworkCredential
    ) {
        // Presence is checked before the put so the event can say whether the key was added or
        // replaced. The event is emitted only after the map holds the new credential.
        val existing = containsKey(key)
        put(key, credential)

        val action = if (existing) {
            StoreChangedEvent.Action.CredentialUpdated(key, credential)
        } else {
            StoreChangedEvent.Action.CredentialAdded(key, credential)
        }
        _credentialStoreChanged.tryEmit(StoreChangedEvent(action))
    }

    /**
     * Add a credential to the valid credentials collection.
     *
     * @param key The key for the credential.
     * @param credential The credential to add.
     */
    private suspend fun putValid(key: Key, credential: NetworkCredential) {
        // This suspends until the actor has stored the credential and emitted its change event.
        val response = CompletableDeferred<Unit>()
        storeActor.send(StoreMsg.PutValid(credential, key, response))
        response.await()
    }

    /**
     * Subscribes to the [credentialStoreChanged] changes and applies each event to the
     * persistent storage.
     *
     * If persistence is disabled, no changes are made to the credential store.
     */
    private fun subscribeCredentialStoreChanged() {
        // Without a persistent store nothing is launched, and changes stay in memory only.
        persistentStore?.let { store ->
            scope.launch {
                credentialStoreChanged.collect { event ->
                    store.update(event)
                }
            }
        }
    }

    /**
     * Closes the credential store, and cancels all child coroutines.
     * This method should be called when the store is no longer needed.
     */
    public override fun close() {
        // This cancels the actor and the persistence collector launched in this scope. Messages
        // sent afterwards are not handled.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Find a credential for a [NetworkAuthenticationChallenge]. If the credential does
     * not exist, `null` is returned.
     *
     * @param challenge The network authentication challenge associated with the credential to be found.
     * @return The credential or `null` if no credential could be found.
     */
    internal suspend fun getCredential(challenge: NetworkAuthenticationChallenge): NetworkCredential? {
        val response = CompletableDeferred<NetworkCredential?>()
        storeActor.send(StoreMsg.GetCredential(challenge, response, StoreMsg.CredentialStoreType.Valid))
        return response.await()
    }

    /**
     * Returns a list of valid [NetworkCredential]s that have been stored
     * for a given [hostname]. If no matching credentials are found,
     * returns an empty list.
     *
     * @param hostname The string value associated with the credential to be found.
     */
    public suspend fun getCredentials(hostname: String): Result<List<NetworkCredential>> {
        // runCatching catches every Throwable, including cancellation of the calling coroutine.
        val result = runCatching {
            val response = CompletableDeferred<List<NetworkCredential>>()
            storeActor.send(StoreMsg.GetCredentials(hostname, response))
            response.await()
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * Get the proposed credential for the provided challenge.
     *
     * @param challenge The network authentication challenge associated with the credential to be found.
     * @return The proposed credential or `null` if no credential can be found.
     */
    internal suspend fun getProposedCredential(challenge: NetworkAuthenticationChallenge): NetworkCredential? {
        val response = CompletableDeferred<NetworkCredential?>()
        storeActor.send(StoreMsg.GetCredential(challenge, response, StoreMsg.CredentialStoreType.Proposed))
        return response.await()
    }

    /**
     * Returns the number of currently proposed credentials.
     */
    internal suspend fun getProposedCredentialsSize(): Int {
        val response = CompletableDeferred<Int>()
        storeActor.send(StoreMsg.GetSize(response, StoreMsg.CredentialStoreType.Proposed))
        return response.await()
    }

    /**
     * Returns the number of entries in the credential store.
     *
     * @return the size of the collection as type Int
     */
    internal suspend fun getSize(): Int {
        val response = CompletableDeferred<Int>()
        storeActor.send(StoreMsg.GetSize(response, StoreMsg.CredentialStoreType.Valid))
        return response.await()
    }

    /**
     * Adds a proposed credential to the store. Once the credential's validation status is Valid,
     * it is transferred from the proposed credentials collection to the valid credentials collection.
     * A [ServerTrust] credential is added to the valid credentials collection directly.
     *
     * @param hostname The hostname associated with the credential.
     * @param credential The credential to be proposed.
     */
    internal suspend fun propose(hostname: String, credential: NetworkCredential) {
        // The key's type comes from the credential itself. It is found only by a challenge with
        // the same hostname and authentication type.
        val type = credential.toNetworkAuthenticationType()
        val response = CompletableDeferred<Unit>()
        storeActor.send(StoreMsg.Propose(credential, Key.create(hostname, type), response))
        response.await()
    }

    /**
     * Removes all tracked credentials, including both validated and proposed.
     */
    public suspend fun removeAll(): Result<Unit> {
        val result = runCatching {
            val response = CompletableDeferred<Unit>()
            storeActor.send(StoreMsg.RemoveAll(response))
            response.await()
        }
        // Cancellation is rethrown instead of being returned as a failure
        val exception = result.exceptionOrNull()
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    public data class StoreChangedEvent(val action: Action) {
        public sealed class Action {
            /**
             * The credential for a key was added to the store.
             *
             * @property key The key for the added credential.
             * @property addedCredential The credential associated with the key.
             */
            public data class CredentialAdded(val key: Key, val addedCredential: NetworkCredential) : Action()

            /**
             * An existing credential for a key was updated in the store.
             *
             * @property key The key for the updated credential.
             * @property updatedCredential The updated credential associated with the key.
             */
            public data class CredentialUpdated(val key: Key, val updatedCredential: NetworkCredential) : Action()

            /**
             * All credentials were removed from the store.
             */
            public object AllCredentialsRemoved : Action()
        }
    }

    /**
     * Every message carries a deferred that the actor completes. The sender suspends until its
     * message has been fully handled.
     */
    internal sealed class StoreMsg {
        internal data class Propose(
            val credential: NetworkCredential,
            val key: Key,
            val response: CompletableDeferred<Unit>
        ) : StoreMsg()
        internal data class PutValid(
            val credential: NetworkCredential,
            val key: Key,
            val response: CompletableDeferred<Unit>
        ) : StoreMsg()

        internal data class GetCredential(
            val challenge: NetworkAuthenticationChallenge,
            val response: CompletableDeferred<NetworkCredential?>,
            val credentialStoreType: CredentialStoreType
        ) : StoreMsg()

        internal data class GetCredentials(
            val hostname: String,
            val response: CompletableDeferred<List<NetworkCredential>>
        ) : StoreMsg()

        internal data class RemoveAll(
            val response: CompletableDeferred<Unit>
        ) : StoreMsg()

        internal data class GetSize(
            val response: CompletableDeferred<Int>,
            val credentialStoreType: CredentialStoreType
        ) : StoreMsg()

        internal sealed class CredentialStoreType {
            object Valid : CredentialStoreType()
            object Proposed : CredentialStoreType()
        }
    }

    @Serializable
    public data class Key private constructor(
        val hostname: String,
        val type: NetworkAuthenticationType
    ) : JsonSerializable {
        public companion object {
            public fun create(hostname: String, type: NetworkAuthenticationType): Key {
                return Key(hostname.lowercase(Locale.getDefault()), type)
            }

            public fun fromJsonOrNull(json: String): Key? {
                // Malformed or mismatched JSON yields null instead of an exception.
                return runCatching { Json.decodeFromString<Key>(json) }.getOrNull()
            }
        }

        override fun toJson(): String = Json.encodeToString(this)
    }

    public companion object {

        public suspend fun createWithPersistence(): Result<NetworkCredentialStore> {
            // A failure to create the encrypted store is returned as a failed Result instead of
            // being thrown.
            val persistentStore = try {
                EncryptedPersistentNetworkCredentialStore.create()
            } catch (e: Throwable) {
                return Result.failure(e)
            }
            return createWithPersistence(persistentStore)
        }

        internal suspend fun createWithPersistence(
            persistentStore: PersistentNetworkCredentialStore? = null
        ): Result<NetworkCredentialStore> = createWithPersistence(createSupervisorScope(), persistentStore)

        internal suspend fun createWithPersistence(
            scope: CoroutineScope,
            persistentStore: PersistentNetworkCredentialStore?
        ): Result<NetworkCredentialStore> {
            val result = runCatching {
                NetworkCredentialStore(scope, persistentStore)
                    .also {
                        // These credentials are loaded before the persistence collector
                        // subscribes. With no replay, the Added events they emit are not delivered
                        // to it, so loading does not write the same entries back to storage.
                        persistentStore?.getCredentials()?.onEach { entry ->
                            it.putValid(entry.key, entry.credential)
                        }
                        it.subscribeCredentialStoreChanged()
                    }
            }
            // Cancellation is rethrown instead of being returned as a failure
            val exception = result.exceptionOrNull()
            if (exception is CancellationException) {
                throw exception
            }
            return result
        }
    }
}
