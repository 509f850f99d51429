package com.sytenix.httpcore.authentication

import kotlinx.coroutines.CompletableDeferred

/**
 * Mock implementation of [PersistentArcGISCredentialStore] for testing.
 * */
public class MockPersistentArcGISCredentialStore(
    public val credentials: MutableMap<ArcGISCredentialStore.Key, ArcGISCredential> = mutableMapOf()
) : PersistentArcGISCredentialStore {

    /**
     * Each deferred completes once. Later complete calls are ignored, so an await returns at once
     * after the first matching call, not once per call.
     */
    private val deferredAdd = CompletableDeferred<Unit>()
    private val deferredRemove = CompletableDeferred<Unit>()
    private val deferredUpdate = CompletableDeferred<Unit>()
    private val deferredRemoveAll = CompletableDeferred<Unit>()

    override suspend fun add(entry: PersistentArcGISCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        deferredAdd.complete(Unit)
    }

    /**
     * This needs to be awaited after [add] is called since it is a suspending method.
     * */
    public suspend fun awaitAdd() {
        // This suspends until add has been called at least once on this instance.
        deferredAdd.await()
    }

    /**
     * This needs to be awaited after [remove] is called since it is a suspending method.
     * */
    public suspend fun awaitRemove() {
        deferredRemove.await()
    }

    /**
     * This needs to be awaited after [removeAll] is called since it is a suspending method.
     * */
    public suspend fun awaitRemoveAll() {
        deferredRemoveAll.await()
    }

    /**
     * This needs to be awaited after [update] is called since it is a suspending method.
     * */
    public suspend fun awaitUpdate() {
        deferredUpdate.await()
    }

    /**
     * Entries are built straight from the map, with no parsing or filtering step.
     */
    override suspend fun getCredentials(): List<PersistentArcGISCredentialStore.Entry> =
        credentials.map { PersistentArcGISCredentialStore.Entry(it.key, it.value) }

    override suspend fun remove(entry: PersistentArcGISCredentialStore.Entry) {
        credentials.remove(entry.key)
        deferredRemove.complete(Unit)
    }

    override suspend fun removeAll() {
        credentials.clear()
        deferredRemoveAll.complete(Unit)
    }

    override suspend fun update(entry: PersistentArcGISCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        deferredUpdate.complete(Unit)
    }
}
