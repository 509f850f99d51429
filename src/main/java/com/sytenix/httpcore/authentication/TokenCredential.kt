package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTokenCredential
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * This object represents a credential that is used for token-based authentication.
 */
public class TokenCredential internal constructor(
    internal val coreTokenCredential: CoreTokenCredential
) : ArcGISCredential(coreTokenCredential) {

    /**
     * The time interval after which the access token expires, or `null` if it is not set.
     */
    public val tokenExpirationInterval: Int?
        get() = if (coreTokenCredential.getTokenExpirationInterval() <= 0) null
        else coreTokenCredential.getTokenExpirationInterval()

    /**
     * Gets the [TokenInfo] of this [TokenCredential]. Cancellation of the calling
     * coroutine is rethrown rather than returned as a failure.
     */
    public suspend fun getTokenInfo(): Result<TokenInfo> = runCatching {
        // If this cast fails, the ClassCastException is caught by runCatching and returned as a
        // failed Result.
        val coreTaskWrapper = CoreTaskWrapper.Factory
            .convertToPublic(coreTokenCredential.getTokenInfoAsync()) as CoreTaskWrapper
        // await suspends inside runCatching, which also catches coroutine cancellation. The
        // onFailure below rethrows CancellationException so cancellation still propagates instead
        // of becoming a failed Result.
        coreTaskWrapper.await { coreElement: CoreElement ->
            TokenInfo.Factory.convertToPublic(coreElement.getValueAsTokenInfo()) as TokenInfo
        }
    }.onFailure { if (it is CancellationException) throw it }

    public object Factory : WrappingFactory<CoreTokenCredential,
            TokenCredential>(::TokenCredential)

    public companion object {

        /**
         * Creates a TokenCredential object for the given parameters. This method generates
         * a token using the login credentials provided.
         *
         * @param url the base URL of REST endpoint to authenticate against
         * @param username the username
         * @param password the password
         * @param tokenExpirationInterval the expiration interval; `null` or a negative value is passed on as 0
         */
        public suspend fun create(
            url: String,
            username: String,
            password: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            // A null or negative interval is sent as 0. For example, -5 becomes 0 and 30 stays 30.
            // Reading tokenExpirationInterval turns any value of 0 or less back into null.
            val expiration = if (tokenExpirationInterval == null || tokenExpirationInterval < 0) 0
            else tokenExpirationInterval
            // The challenge-free login is resolved asynchronously. A failed cast or task is
            // returned as a failed Result, not thrown.
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                CoreTokenCredential.createAsync(url, username, password, expiration)
            ) as CoreTaskWrapper
            coreTaskWrapper.await { coreElement: CoreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.getValueAsTokenCredential()) as TokenCredential
            }
        }.onFailure { if (it is CancellationException) throw it }

        /**
         * Creates a TokenCredential for a network-secured site for a given username.
         *
         * @param url the base URL of REST endpoint to authenticate against
         * @param username the username
         * @param tokenExpirationInterval the expiration interval; `null` or a negative value is passed on as 0
         */
        public suspend fun createNetworkSecured(
            url: String,
            username: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            // This uses the same rule as create: a null or negative interval is sent as 0, so -1
            // becomes 0.
            val expiration = if (tokenExpirationInterval == null || tokenExpirationInterval < 0) 0
            else tokenExpirationInterval
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                CoreTokenCredential.createNetworkSecuredAsync(
                    url,
                    username,
                    expiration
                )
            ) as CoreTaskWrapper
            coreTaskWrapper.await { coreElement: CoreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.getValueAsTokenCredential()) as TokenCredential
            }
        }.onFailure { if (it is CancellationException) throw it }

        /**
         * Creates a TokenCredential for a given ArcGISAuthenticationChallenge.
         *
         * @param challenge ArcGISAuthenticationChallenge
         * @param username the username
         * @param password the password
         * @param tokenExpirationInterval the expiration interval; `null` or a negative value is passed on as 0
         */
        public suspend fun createWithChallenge(
            challenge: ArcGISAuthenticationChallenge,
            username: String,
            password: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            // This uses the same rule as create: a null or negative interval is sent as 0, so -1
            // becomes 0.
            val expiration = if (tokenExpirationInterval == null || tokenExpirationInterval < 0) 0
            else tokenExpirationInterval
            val coreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                CoreTokenCredential.createWithChallengeAsync(
                    challenge.coreArcGISAuthenticationChallenge,
                    username,
                    password,
                    expiration
                )
            ) as CoreTaskWrapper
            coreTaskWrapper.await { coreElement: CoreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.getValueAsTokenCredential()) as TokenCredential
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}

/**
 * Returns the corresponding [CoreElement] for the [TokenCredential] instance.
 */
internal val TokenCredential.coreElementForTokenCredential: CoreElement
    get() = CoreElement.fromTokenCredential(coreTokenCredential)
