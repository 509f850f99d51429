/*
 * Keeps ArcGIS credentials across app launches in an encrypted shared-preferences file. Each
 * entry's key is turned into JSON and used as the preference name, and its credential is turned
 * into JSON and stored as the value. The constructor captures the application context, so
 * instances come only from create() and need that context to be set already. The preferences
 * themselves open lazily on first use. Reading walks every stored pair and keeps only the pairs
 * whose key and credential both parse back.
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
 * A [PersistentArcGISCredentialStore] that will persist any added credentials to [EncryptedSharedPreferences].
 */
public class EncryptedPersistentArcGISCredentialStore private constructor(): PersistentArcGISCredentialStore {

    /**
     * Application context from ArcGISEnvironment.
     */
    private lateinit var applicationContext: Context

    /**
     * Runs when the store is built, so the context check comes before the encrypted preferences
     * can be opened; the !! throws if the context is still null.
     */
    init {
        ArcGISEnvironment.checkApplicationContext()
        applicationContext = ArcGISEnvironment.applicationContext!! // this shouldn't be null
    }
    /**
     * The encrypted shared preferences for the application, used to persist ArcGIS credentials across app launches.
     */
    private val encryptedSharedPreferences: SharedPreferences by lazy {
        // Returns the alias of a Keystore master key, creating the key on the first call and
        // reusing it on later calls.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Preference names use deterministic SIV encryption, so the same key JSON always maps to
        // the same stored name and put and remove can find it; values use GCM.
        EncryptedSharedPreferences.create(
            SHARED_PREFERENCES_FILE_NAME,
            masterKeyAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Writing the same key JSON again replaces the old value, so adding an entry twice leaves one
     * entry holding the newer credential; edit applies the change in memory at once and writes to
     * disk asynchronously.
     */
    override suspend fun add(entry: PersistentArcGISCredentialStore.Entry) {
        encryptedSharedPreferences.edit {
            putString(entry.key.toJson(), entry.credential.toJson())
        }
    }

    override suspend fun getCredentials(): List<PersistentArcGISCredentialStore.Entry> =
        buildList {
            // A pair whose key or credential fails to parse is skipped without an error, so the
            // list can be shorter than the file.
            encryptedSharedPreferences.all.forEach { (key, value) ->
                val newKey = ArcGISCredentialStore.Key.fromJsonOrNull(key)
                // The cast holds for values written by add, which stores only strings.
                val newCredential = ArcGISCredential.fromJsonOrNull(value as String)
                if (newKey != null && newCredential != null) {
                    add(PersistentArcGISCredentialStore.Entry(newKey, newCredential))
                }
            }
        }


    override suspend fun remove(entry: PersistentArcGISCredentialStore.Entry) {
        encryptedSharedPreferences.edit {
            remove(entry.key.toJson())
        }
    }

    /**
     * Clears only this file, so network credentials kept under another file name are untouched.
     */
    override suspend fun removeAll() {
        encryptedSharedPreferences.edit {
            clear()
        }
    }

    /**
     * Because putString replaces any existing value, an update behaves exactly like an add.
     */
    override suspend fun update(entry: PersistentArcGISCredentialStore.Entry) {
        add(entry)
    }

    public companion object {
        /**
         * Creates an [EncryptedPersistentArcGISCredentialStore] instance.
         */
        public fun create(): EncryptedPersistentArcGISCredentialStore  = EncryptedPersistentArcGISCredentialStore()
    }
}

/**
 * The file name for the encrypted shared preferences file to store the ArcGIS credentials.
 */
private const val SHARED_PREFERENCES_FILE_NAME: String = "com.sytenix.authentication.arcgiscredentials"
