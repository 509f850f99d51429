/*
 * Applies a credential store change event to a persistent store: added and updated credentials
 * become entries under the event's key, a remove-all action clears the store, and any other action
 * leaves the store unchanged.
 */
@file:JvmName("NetworkCredentialStoreKt")

package com.sytenix.httpcore.authentication

import com.sytenix.httpcore.authentication.NetworkCredentialStore.StoreChangedEvent

/**
 * Updates the store with a [StoreChangedEvent].
 *
 * @param event the store changed event.
 */
internal suspend fun PersistentNetworkCredentialStore.update(event: StoreChangedEvent) {
    when (val action = event.action) {
        is StoreChangedEvent.Action.CredentialAdded -> {
            add(
                PersistentNetworkCredentialStore.Entry(
                    action.key,
                    action.addedCredential
                )
            )
        }

        is StoreChangedEvent.Action.CredentialUpdated -> {
            // An update goes through the same add call as an addition, passing the updated
            // credential under the same key.
            add(
                PersistentNetworkCredentialStore.Entry(
                    action.key,
                    action.updatedCredential
                )
            )
        }

        is StoreChangedEvent.Action.AllCredentialsRemoved -> {
            removeAll()
        }

        else -> {}
    }
}
