/*
 * Holds network credentials in a plain in-memory map for tests. After each change it reports the
 * map size through one of three state flows, one flow per kind of change, so a test can wait until
 * the expected count appears.
 */
package com.sytenix.httpcore.authentication

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Mock implementation of [PersistentNetworkCredentialStore] for testing.
 * */
public class MockPersistentNetworkCredentialStore(
    public val credentials: MutableMap<NetworkCredentialStore.Key, NetworkCredential> = mutableMapOf()
) : PersistentNetworkCredentialStore {

    // These flows are used to verify that the credentials are added, and removed in test cases.
    public val credentialAdded: MutableStateFlow<Int> = MutableStateFlow(credentials.size)
    /**
     * Each flow starts at the initial map size, so a test waiting for a change must expect a
     * different number.
     */
    public val credentialRemoved: MutableStateFlow<Int> =  MutableStateFlow(credentials.size)
    public val allCredentialsRemoved: MutableStateFlow<Int> = MutableStateFlow(credentials.size)

    override suspend fun add(entry: PersistentNetworkCredentialStore.Entry) {
        credentials[entry.key] = entry.credential
        // A StateFlow ignores a value equal to its current one, so replacing an existing key (size
        // stays 2) gives collectors no new emission; tryEmit always succeeds on a state flow.
        credentialAdded.tryEmit(credentials.size)
    }

    override suspend fun getCredentials(): List<PersistentNetworkCredentialStore.Entry> =
        credentials.map { PersistentNetworkCredentialStore.Entry(it.key, it.value) }

    override suspend fun remove(entry: PersistentNetworkCredentialStore.Entry) {
        credentials.remove(entry.key)
        credentialRemoved.tryEmit(credentials.size)
    }

    override suspend fun removeAll() {
        credentials.clear()
        // The size is always 0 here, so after a first clear, a later clear emits nothing new.
        allCredentialsRemoved.tryEmit(credentials.size)
    }
}
