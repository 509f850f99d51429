package com.sytenix.httpcore.authentication

import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAllCredentialsRemovedCallbackListener
import com.sytenix.internal.jni.CoreArcGISCredentialStore
import com.sytenix.internal.jni.CoreCredentialAddedCallbackListener
import com.sytenix.internal.jni.CoreCredentialRemovedCallbackListener
import com.sytenix.internal.jni.CoreCredentialUpdatedCallbackListener
import com.sytenix.internal.kotlinextensions.createSupervisorScope
import com.sytenix.internal.kotlinextensions.throwIfNotIn
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Represents a store of credentials.
 */
public class ArcGISCredentialStore internal constructor(internal val coreArcGISCredentialStore: CoreArcGISCredentialStore) :
    Closeable {

    /**
     * Creates a credential store instance.
     */
    public constructor() : this(coreArcGISCredentialStore = CoreArcGISCredentialStore())

    /**
     * Set only by create. It stays null for stores built with the public constructor or Factory,
     * so those stores never persist changes.
     */
    private var _persistentStore: PersistentArcGISCredentialStore? = null

    /**
     * The [PersistentArcGISCredentialStore] instance with which this [ArcGISCredentialStore] is associated.
     *
     */
    internal val persistentStore: PersistentArcGISCredentialStore? get() = _persistentStore

    /**
     *  The [CoroutineScope] used for managing the asynchronous operations within this instance.
     *
     */
    private var scope: CoroutineScope = createSupervisorScope()

    /**
     * Adds a credential to be used for any site.
     */
    public fun add(arcGISCredential: ArcGISCredential) {
        coreArcGISCredentialStore.add(arcGISCredential.coreArcGISCredential)
    }

    /**
     * Adds a credential that should be used for a specific URL.
     *
     * This function returns [Result.success] if the credential was successfully added,
     * otherwise it returns [Result.failure] with an
     * [ArcGISAuthenticationException.CredentialCannotBeSharedException].
     */
    public fun add(
        arcGISCredential: ArcGISCredential,
        url: String,
    ): Result<Unit> {
        // verify exception types that can be thrown
        val allowedExceptions = arrayOf(
            ArcGISAuthenticationException.CredentialCannotBeSharedException::class,
        )
        // Only CredentialCannotBeSharedException is listed as allowed. The list is passed to
        // throwIfNotIn, which checks the caught failure against it.
        return runCatching {
            coreArcGISCredentialStore.addForURL(arcGISCredential.coreArcGISCredential, url)
        }.throwIfNotIn(*allowedExceptions)
    }

    /**
     * Cancels the [CoroutineScope] used by this store.
     */
    override fun close() {
        // Cancelling stops the persistence collector, so later changes are no longer saved. When a
        // scope was passed to create, that caller's scope is cancelled too.
        scope.coroutineContext.cancel()
    }

    /**
     * Searches the store for a credential matching the given [url].
     */
    public fun getCredential(url: String): ArcGISCredential? {
        return ArcGISCredential.Factory.convertToPublic(
            coreArcGISCredentialStore.getCredential(url)
        )
    }

    /**
     * The credential collection.
     */
    public val credentials: List<ArcGISCredential>
        get() = coreArcGISCredentialStore.credentials.convertToPublic()

    /**
     * Removes the given [ArcGISCredential] from the store.
     */
    public fun remove(arcGISCredential: ArcGISCredential): Boolean {
        return coreArcGISCredentialStore.remove(arcGISCredential.coreArcGISCredential)
    }

    /**
     * Removes all [ArcGISCredential]s from the store.
     */
    public fun removeAll() {
        coreArcGISCredentialStore.removeAll()
    }

    /**
     * Removes all [ArcGISCredential]s associated with the provided
     * [url][String] and returns the removed [ArcGISCredential]s.
     */
    public fun removeCredentials(url: String): List<ArcGISCredential> {
        return coreArcGISCredentialStore.removeCredentials(url).convertToPublic()
    }

    /**
     * Model of credential store change event.
     *
     */
    public data class StoreChangedEvent(val action: Action) {
        /**
         * Actions that can occur in [ArcGISCredentialStore].
         *
         */
        public sealed class Action {
            /**
             * Action that raised when a credential has been added to this store.
             */
            public data class CredentialAdded(
                val addedCredential: ArcGISCredential,
                val key: Key
            ) : Action()

            /**
             * Action that raised when a credential has been removed from this store.
             */
            public data class CredentialRemoved(
                val removedCredential: ArcGISCredential,
                val key: Key
            ) : Action()

            /**
             * Action that raised when an existing credential has been updated in this store.
             */
            public data class CredentialUpdated(
                val updatedCredential: ArcGISCredential,
                val key: Key
            ) : Action()

            /**
             * Action that raised when all credentials are removed from the store.
             */
            public object AllCredentialsRemoved : Action()
        }
    }

    /**
     * Represents a unique key to identify a credential in the store.
     */
    @Serializable
    public sealed class Key: JsonSerializable {
        /**
         * The server context of a credential associated with this [Key].
         */
        @SerialName("servercontext")
        @Serializable
        public data class ServerContext(public val serverContext: String): Key()

        /**
         * The [url][String] of a credential associated with this [Key].
         */
        @SerialName("url")
        @Serializable
        public data class Url(public val url: String): Key()

        /**
         * Converts the [Key] object into its String form.
         */
        override fun toJson(): String {
            return Json.encodeToString<Key>(this)
        }

        public companion object {
            /**
             * Reconstructs the [Key] object from its String form.
             *
             */
            public fun fromJsonOrNull(json: String): Key? {
                // Any decode failure yields null instead of throwing, including malformed JSON and
                // an unknown "type" value.
                return try {
                    Json.decodeFromString<Key>(json)
                } catch (throwable: Throwable) {
                    null
                }
            }
        }
    }

    /**
     * Receives a new [StoreChangedEvent] whenever this store has been changed.
     *
     */
    private val _credentialStoreChanged =
        MutableSharedFlow<StoreChangedEvent>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * A flow to listen to changes to the credential store.
     *
     */
    public val credentialStoreChanged: SharedFlow<StoreChangedEvent> =
        _credentialStoreChanged.asSharedFlow()

    /**
     * Emits a [StoreChangedEvent] when a credential has been added to the core store.
     *
     */
    private val credentialAddedCallbackListener = CoreCredentialAddedCallbackListener { credential, keyValue ->
        val credentialPublic = ArcGISCredential.Factory.convertToPublic(credential)!!
        val key = credentialPublic.createKey(keyValue)
        // Core callbacks cannot suspend, so tryEmit is used. With an Int.MAX_VALUE extra buffer
        // and DROP_OLDEST it never fails. While no collector is subscribed, emitted events are
        // dropped rather than kept.
        _credentialStoreChanged.tryEmit(
            StoreChangedEvent(
                action = StoreChangedEvent.Action.CredentialAdded(
                    addedCredential = credentialPublic,
                    key = key,
                )
            )
        )
    }

    /**
     * Emits a [StoreChangedEvent] when a credential has been removed from the core store.
     *
     */
    private val credentialRemovedCallbackListener =
        CoreCredentialRemovedCallbackListener { credential, keyValue ->
            val credentialPublic = ArcGISCredential.Factory.convertToPublic(credential)!!
            val key = credentialPublic.createKey(keyValue)
            _credentialStoreChanged.tryEmit(
                StoreChangedEvent(
                    action = StoreChangedEvent.Action.CredentialRemoved(
                        removedCredential = credentialPublic,
                        key = key,
                    )
                )
            )
        }

    /**
     * Emits a [StoreChangedEvent] when a credential has been updated in the core store.
     *
     */
    private val credentialUpdatedCallbackListener =
        CoreCredentialUpdatedCallbackListener { credential, keyValue ->
            val credentialPublic = ArcGISCredential.Factory.convertToPublic(credential)!!
            val key = credentialPublic.createKey(keyValue)
            _credentialStoreChanged.tryEmit(
                StoreChangedEvent(
                    action = StoreChangedEvent.Action.CredentialUpdated(
                        updatedCredential = credentialPublic,
                        key = key,
                    )
                )
            )
        }

    /**
     * Emits a [StoreChangedEvent] when all credentials have been removed from the core store.
     *
     */
    private val allCredentialsRemovedCallbackListener = CoreAllCredentialsRemovedCallbackListener {
        // Carries no credential or key, so the persistence update clears everything instead of
        // removing single keys.
        _credentialStoreChanged.tryEmit(StoreChangedEvent(action = StoreChangedEvent.Action.AllCredentialsRemoved))
    }

    /**
     * Registers the change callbacks with the core credential store.
     *
     */
    init {
        // This block comes after the four listener properties because initializers run in
        // declaration order. Placed above them, it would register listeners that are not yet
        // assigned.
        coreArcGISCredentialStore.setCredentialAddedCallback(credentialAddedCallbackListener)
        coreArcGISCredentialStore.setCredentialRemovedCallback(credentialRemovedCallbackListener)
        coreArcGISCredentialStore.setCredentialUpdatedCallback(credentialUpdatedCallbackListener)
        coreArcGISCredentialStore.setAllCredentialsRemovedCallback(
            allCredentialsRemovedCallbackListener
        )
    }

    /**
     * Subscribes to changes in the credential store.
     * This function listens for credential store changed events and updates the persistent
     * credential store accordingly.
     */
    private fun subscribeCredentialStoreChanged() {
        // Without a persistent store no collector is started, and change events are only seen by
        // outside subscribers.
        val persistentArcGISCredentialStore = persistentStore ?: return
        // The collector handles events one at a time, in emission order, until the scope is
        // cancelled by close. With the unbounded buffer, slow persistence never blocks the core
        // callbacks.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            credentialStoreChanged.collect { storeChangedEvent ->
                update(
                    persistentArcGISCredentialStore = persistentArcGISCredentialStore,
                    storeChangedEvent = storeChangedEvent
                )
            }
        }
    }


    /**
     * ArcGISCredentialStore related functions.
     */
    public companion object {
        /**
         * Asynchronously creates a new instance of [ArcGISCredentialStore] that uses the given [scope].
         * The credential information is loaded from persistent storage when a non-null [persistentStore] is provided.
         *
         * This function returns a [Result.success] containing the new instance if the creation succeeded,
         * or a [Result.failure] containing the error if it did not.
         */
        internal suspend fun create(
            scope: CoroutineScope,
            persistentStore: PersistentArcGISCredentialStore? = null,
        ): Result<ArcGISCredentialStore> {
            // runCatching also catches CancellationException, which onFailure rethrows so the
            // suspending caller is still cancelled.
            return runCatching {
                val arcGISCredentialStore = ArcGISCredentialStore()
                // Both fields must be set before subscribeCredentialStoreChanged, which reads
                // persistentStore and launches in scope. The scope created by the property
                // initializer is replaced here.
                arcGISCredentialStore._persistentStore = persistentStore
                arcGISCredentialStore.scope = scope
                // Loading runs before the collector subscribes. Because the flow has no replay and
                // no subscriber yet, re-adding the persisted credentials emits events that are
                // dropped, so they are not written back to persistentStore.
                persistentStore?.getCredentials()?.forEach { credentialAndKey ->
                    when (val key = credentialAndKey.key) {
                        is Key.ServerContext -> {
                            arcGISCredentialStore.add(credentialAndKey.credential)
                        }

                        is Key.Url -> {
                            // The Result of the URL add is not checked, so a credential that
                            // cannot be shared for that URL is left out and creation still
                            // succeeds.
                            arcGISCredentialStore.add(credentialAndKey.credential, key.url)
                        }
                    }
                }
                arcGISCredentialStore.subscribeCredentialStoreChanged()
                arcGISCredentialStore
            }.onFailure {
                // cancellation must propagate instead of being returned as a failure
                if (it is CancellationException) throw it
            }
        }

        /**
         * Asynchronously creates a new instance of [ArcGISCredentialStore].
         * The credential information is loaded from persistent storage when a non-null [persistentStore] is provided.
         *
         * This function returns a [Result.success] containing the new instance if the creation succeeded,
         * or a [Result.failure] containing the error if it did not.
         */
        internal suspend fun create(
            persistentStore: PersistentArcGISCredentialStore? = null,
        ): Result<ArcGISCredentialStore> {
            // A supervisor scope is used, so a failure in one child coroutine does not cancel the
            // scope.
            return create(createSupervisorScope(), persistentStore)
        }

        /**
         * Asynchronously creates a new instance of [ArcGISCredentialStore] backed by an
         * [EncryptedPersistentArcGISCredentialStore].
         *
         * Usage:
         *
         * ```
         * // create
         * CoroutineScope(Dispatchers.Default).launch {
         *   val credentialStore = ArcGISCredentialStore.createWithPersistence().getOrThrow()
         * }
         * ```
         *
         * When the [ArcGISCredentialStore] is modified, the changes are persisted.
         *
         * This function returns a [Result.success] containing the new instance if the creation succeeded,
         * or a [Result.failure] containing the error if it did not.
         */
        public suspend fun createWithPersistence(): Result<ArcGISCredentialStore> {
            // A failure to build the encrypted store is returned as a failure, and no
            // ArcGISCredentialStore is created.
            val persistentStore = try {
                EncryptedPersistentArcGISCredentialStore.create()
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (throwable: Throwable) {
                return Result.failure(throwable)
            }
            return create(persistentStore)
        }
    }

    /**
     * Creates an [ArcGISCredentialStore] from an existing [CoreArcGISCredentialStore] object.
     *
     */
    public object Factory : WrappingFactory<CoreArcGISCredentialStore, ArcGISCredentialStore>(
        ::ArcGISCredentialStore
    )
}

/**
 * Updates the [PersistentArcGISCredentialStore] based on the given [store changed event][ArcGISCredentialStore.StoreChangedEvent]
 * and saves or removes the given key based on whether the credential was added/updated or removed.
 */
internal suspend fun update(
    persistentArcGISCredentialStore: PersistentArcGISCredentialStore,
    storeChangedEvent: ArcGISCredentialStore.StoreChangedEvent,
) {
    // Action is sealed, so this when must cover every subtype. Adding an Action requires a branch
    // here.
    when (storeChangedEvent.action) {
        is ArcGISCredentialStore.StoreChangedEvent.Action.AllCredentialsRemoved -> {
            // Clears all persisted entries whatever their keys, matching the core store's
            // removeAll.
            persistentArcGISCredentialStore.removeAll()
        }

        is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialAdded -> {
            // Adds and updates both put under the event key, so an existing entry for that key is
            // overwritten.
            persistentArcGISCredentialStore.add(PersistentArcGISCredentialStore.Entry(storeChangedEvent.action.key, storeChangedEvent.action.addedCredential))
        }

        is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialRemoved -> {
            // Only the entry for this key is removed. Other keys holding the same credential stay
            // persisted.
            persistentArcGISCredentialStore.remove(PersistentArcGISCredentialStore.Entry(storeChangedEvent.action.key, storeChangedEvent.action.removedCredential))
        }

        is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialUpdated -> {
            persistentArcGISCredentialStore.update(PersistentArcGISCredentialStore.Entry(storeChangedEvent.action.key, storeChangedEvent.action.updatedCredential))
        }
    }
}
