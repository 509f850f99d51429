package com.sytenix.httpcore.authentication

/**
 * A persistent credential store for [NetworkCredential] objects. 
 */
public interface PersistentNetworkCredentialStore {

    /**
     * Adds a single [NetworkCredential] to the persistent store with the [NetworkCredentialStore.Key]
     * that uniquely identifies the credential.
     */
    public suspend fun add(entry: Entry)

    /**
     * A credential that is to be persistently stored.
     */
    public data class Entry(
        val key: NetworkCredentialStore.Key,
        val credential: NetworkCredential
    )

    /**
     * Removes a single [NetworkCredential] from the persistent store with the
     * [NetworkCredentialStore.Key] that uniquely identifies the credential.
     */
    public suspend fun remove(entry: Entry)

    /**
     * Retrieves all [NetworkCredential] objects which have been
     * persistently stored along with their respective [NetworkCredentialStore.Key] that
     * uniquely identifies the credential.
     */
    public suspend fun getCredentials(): List<Entry>

    /**
     * Removes all [NetworkCredential] objects from the persistent store.
     */
    public suspend fun removeAll()
}
