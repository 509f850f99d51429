package com.sytenix.httpcore.authentication

/**
 * A persistent credential store for [ArcGISCredential] objects. 
 */
public interface PersistentArcGISCredentialStore {

    /**
     * Adds a single [ArcGISCredential] to the persistent store with the [ArcGISCredentialStore.Key]
     * that uniquely identifies the credential.
     */
    public suspend fun add(entry: Entry)

    /**
     * A credential that is to be persistently stored.
     */
    public data class Entry(
        val key: ArcGISCredentialStore.Key,
        val credential: ArcGISCredential
    )

    /**
     * Removes a single [ArcGISCredential] from the persistent store with the
     * [ArcGISCredentialStore.Key] that uniquely identifies the credential.
     */
    public suspend fun remove(entry: Entry)

    /**
     * Retrieves all [ArcGISCredential] objects which have been
     * persistently stored along with their respective [ArcGISCredentialStore.Key] that
     * uniquely identifies the credential.
     */
    public suspend fun getCredentials(): List<Entry>

    /**
     * Removes all [ArcGISCredential] objects from the persistent store.
     */
    public suspend fun removeAll()

    /**
     * Updates the [ArcGISCredential] in the persistent store for the
     * [ArcGISCredentialStore.Key].
     */
    public suspend fun update(entry: Entry)
}
