package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISCredential
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException

/**
 * An [ArcGISCredential] is an object made up of a username and a password.
 *
 * Common subclasses of ArcGISCredential, [TokenCredential] and [OAuthUserCredential]
 * are able to exchange the username and password for a security token that can be
 * used to authorize access to secured ArcGIS resources and services.
 *
 * In order to use an ArcGISCredential in a `Map` or `Set,` collection, it is required that the
 * [equals] method returns true, and that the result from [hashCode] is the same, if two objects are equivalent.
 */
public sealed class ArcGISCredential(internal val coreArcGISCredential: CoreArcGISCredential) : JsonSerializable {

    /**
     * Converts core credentials to [ArcGISCredential] instances.
     */
    internal object Factory : ArcGISCredentialFactory()

    /**
     * The JSON delegate is created once per credential and wraps the same core object, so toJson
     * always reflects that object's current state.
     */
    private val jsonSerializableDelegate : JsonSerializableImpl

    init {
        jsonSerializableDelegate = JsonSerializableImpl(coreArcGISCredential)
    }
    /**
     * Gets the [ArcGISTokenInfo] for the current [ArcGISCredential].
     * Returns an instance of [ArcGISTokenInfo] as a [Result] type which can be used to inspect the success/failure of the operation.
     */
    internal suspend fun getArcGISTokenInfo(): Result<ArcGISTokenInfo> {
        // runCatching also captures a NullPointerException from either !! below and returns it as
        // a failed Result instead of throwing it.
        val result = runCatching {
            // The async core task is wrapped and awaited, and the resulting core element is
            // unwrapped into an ArcGISTokenInfo.
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISCredential.getArcGISTokenInfoAsync())!!
                .await { coreElement ->
                    ArcGISTokenInfo.Factory.convertToPublic(coreElement.valueAsArcGISTokenInfo)!!
                }
        }
        // cancellation is propagated instead of being reported as a failure
        result.exceptionOrNull()?.let {
            if (it is CancellationException) throw it
        }
        return result
    }

    public companion object {

        /**
         * Creates an [ArcGISCredential] from [json]. Returns null if it is
         * not possible to create a credential from the string.
         */
        public fun fromJsonOrNull(json: String): ArcGISCredential? {
            return try {
                Factory.convertToPublic(CoreArcGISCredential.fromJSON(json))
            } catch (e: Throwable) {
                // Any Throwable, including a parse error or a !! failure inside the factory, is
                // turned into null rather than propagated.
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is ArcGISCredential) {
            // Equality is delegated to the core object, matching hashCode below, which also comes
            // from the core object.
            return coreArcGISCredential.equals(other.coreArcGISCredential)
        }
        return false
    }

    /**
     * Tells what type of
     * [ArcGISCredential] this object is.
     */
    internal val objectType: ArcGISCredentialType
        get() = ArcGISCredentialType.Factory.convertToPublic(coreArcGISCredential.objectType)

    /**
     * The "Referer" header to accompany a token in an HTTP request.
     */
    internal val referer: String
        get() = coreArcGISCredential.referer

    /**
     * The url that the credential will be associated with.
     */
    internal val serverContext: String
        get() = coreArcGISCredential.serverContext

    /**
     * This Map holds any unknown json properties found in this credential
     * when it was read from json or to be written as json.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * The first read converts the core map and caches it, so later reads return the same map
     * instance and any edits made through it stay visible.
     */
    internal val unknownJson: MutableMap<String, Any>
        get() = _unknownJson ?: coreArcGISCredential.unknownJSON.convertToPublic<String, Any>().also {
            _unknownJson = it
        }

    /**
     * This Map holds any unsupported json properties found in this credential
     * when it was read from json or to be written as json.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * This is cached the same way as unknownJson: it is converted once, and then the same instance
     * is returned every time.
     */
    internal val unsupportedJson: MutableMap<String, Any>
        get() = _unsupportedJson ?: coreArcGISCredential.unsupportedJSON.convertToPublic<String, Any>().also {
            _unsupportedJson = it
        }

    /**
     * The username.
     */
    internal val username: String
        get() = coreArcGISCredential.username

    override fun hashCode(): Int {
        // The core hash is narrowed with toInt(), so equal credentials still give equal results as
        // long as the core hash agrees with the core equals.
        return coreArcGISCredential.hash().toInt()
    }

    /**
     * Indicates that the credential type supports the ArcGIS server's feature of passing tokens via an HTTP header.
     */
    internal val isTokenInHeaderSupported: Boolean
        get() = coreArcGISCredential.isTokenInHeaderSupported

    /**
     * Indicates whether or not the credential has the necessary properties to be considered valid.
     * (Note: Does not reflect whether or not the username/password or token is correct.)
     */
    internal val isValid: Boolean
        get() = coreArcGISCredential.isValid

    /**
     * Converts this ArcGISCredential object to a JSON string.
     */
    override fun toJson(): String = jsonSerializableDelegate.toJson()
}
