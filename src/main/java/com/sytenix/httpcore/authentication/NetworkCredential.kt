package com.sytenix.httpcore.authentication

import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A credential that can be used to respond to an HTTP authentication challenge.
 */
@Serializable
public sealed class NetworkCredential : JsonSerializable {
    /**
     * Transient, so it is never written to JSON; a credential read back through fromJsonOrNull
     * starts as NotValidated.
     */
    @Transient
    internal val validationStatus = MutableStateFlow<ValidationStatus>(ValidationStatus.NotValidated)

    public companion object {
        /**
         * Creates a [NetworkCredential] from JSON string representation [json].
         *
         * @param json the JSON representation of the [NetworkCredential]
         * @return the [NetworkCredential] represented by [json] or null if the JSON data cannot be used to create
         * a [NetworkCredential]
         */
        public fun fromJsonOrNull(json: String): NetworkCredential? = runCatching {
            // Any decode failure, such as malformed JSON or an unknown subtype, is caught and
            // returned as null.
            Json.decodeFromString<NetworkCredential>(json)
        }.getOrNull()
    }

    /**
     * Encoding through the sealed base type writes the subtype discriminator that decoding needs.
     */
    override fun toJson(): String = Json.encodeToString<NetworkCredential>(this)

    /**
     * The status of the credential validation.
     */
    public sealed class ValidationStatus {
        public object Valid : ValidationStatus()
        public object Invalid : ValidationStatus()
        public object NotValidated : ValidationStatus()
    }
}
