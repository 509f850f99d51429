/*
 * Keeps network credentials across app launches in an encrypted shared-preferences file separate
 * from the ArcGIS one. Each entry is stored as a pair of JSON strings: the key's JSON as the name
 * and the credential's JSON as the value. Instances come only from create() and capture the
 * application context at construction. The encrypted file opens lazily on the first add, read or
 * remove.
 */
package com.sytenix.httpcore.authentication

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext

/**
 * A [PersistentNetworkCredentialStore] that will persist any added credentials to [EncryptedSharedPreferences].
 */
public class EncryptedPersistentNetworkCredentialStore private constructor(): PersistentNetworkCredentialStore {

    /**
     * Application context from ArcGISEnvironment.
     */
    private lateinit var applicationContext: Context

    /**
     * Fails at construction if the environment has no application context, rather than later when
     * the preferences are first opened.
     */
    init {
        ArcGISEnvironment.checkApplicationContext()
        applicationContext = ArcGISEnvironment.applicationContext!! // this shouldn't be null
    }

        /**
         * The encrypted shared preferences for the application, used to persist network credentials across app launches.
         */
    private val encryptedSharedPreferences: SharedPreferences by lazy {
        // Uses the same Keystore master key alias that the ArcGIS store uses, creating it only if
        // it does not exist yet.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // SIV encrypts names the same way every time, which keeps lookups by key JSON working;
        // opening happens once, on the first access to this property.
        EncryptedSharedPreferences.create(
            SHARED_PREFERENCES_FILE_NAME,
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * An existing entry with equal key JSON is overwritten, so adding is also how a stored
     * credential gets replaced.
     */
    override suspend fun add(entry: PersistentNetworkCredentialStore.Entry) {
        encryptedSharedPreferences.edit {
            putString(entry.key.toJson(), entry.credential.toJson())
        }
    }

    override suspend fun getCredentials(): List<PersistentNetworkCredentialStore.Entry> =
        buildList {
            encryptedSharedPreferences.all.forEach { (key, value) ->
                val newKey = NetworkCredentialStore.Key.fromJsonOrNull(key)
                // Values come only from putString in add, so they are strings; unparsable pairs
                // are dropped instead of failing the read.
                val newCredential = NetworkCredential.fromJsonOrNull(value as String)

                if (newKey != null && newCredential != null) {
                    add(PersistentNetworkCredentialStore.Entry(newKey, newCredential))
                }
            }
        }

    override suspend fun remove(entry: PersistentNetworkCredentialStore.Entry) {
        encryptedSharedPreferences.edit {
            remove(entry.key.toJson())
        }
    }

    /**
     * Empties only this file; a later read then returns an empty list.
     */
    override suspend fun removeAll() {
        encryptedSharedPreferences.edit {
            clear()
        }
    }

    public companion object {
        /**
         * Creates an [EncryptedPersistentNetworkCredentialStore] instance.
         */
        public fun create(): EncryptedPersistentNetworkCredentialStore  = EncryptedPersistentNetworkCredentialStore()
    }


}

/**
 * The file name for the encrypted shared preferences file to store the network credentials.
 */
private const val SHARED_PREFERENCES_FILE_NAME: String = "com.sytenix.authentication.networkcredentials"
