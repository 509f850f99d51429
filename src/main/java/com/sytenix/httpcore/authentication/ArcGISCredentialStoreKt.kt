package com.sytenix.httpcore.authentication

/**
 * Creates the credential key from a url of this credential.
 * If the [url] is not specified then the server context of this credential is used as the key instead.
 */
public fun ArcGISCredential.createKey(url: String? = null): ArcGISCredentialStore.Key {
  // Both a null url and "" fall back to the server-context key, so an empty string never becomes a
  // Url key.
  return if (url.isNullOrEmpty()) {
    ArcGISCredentialStore.Key.ServerContext(serverContext)
  } else {
    ArcGISCredentialStore.Key.Url(url)
  }
}

/**
 * Updates the credential store using information from the [ArcGISCredentialStore.StoreChangedEvent].
 */
internal suspend fun PersistentArcGISCredentialStore.update(
  storeChangedEvent: ArcGISCredentialStore.StoreChangedEvent
) {
  // Each event action maps to one store call. Removal passes the key together with the removed
  // credential, not the key alone.
  when (val action = storeChangedEvent.action) {
    is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialAdded -> {
      add(PersistentArcGISCredentialStore.Entry(action.key, action.addedCredential))
    }
    is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialUpdated -> {
      update(PersistentArcGISCredentialStore.Entry(action.key, action.updatedCredential))
    }
    is ArcGISCredentialStore.StoreChangedEvent.Action.CredentialRemoved -> {
      remove(PersistentArcGISCredentialStore.Entry(action.key, action.removedCredential))
    }
    is ArcGISCredentialStore.StoreChangedEvent.Action.AllCredentialsRemoved -> {
      removeAll()
    }
  }
}
