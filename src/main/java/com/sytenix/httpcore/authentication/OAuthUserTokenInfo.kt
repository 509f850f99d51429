package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreOAuthUserTokenInfo
import com.sytenix.internal.wrapping.WrappingFactory

import java.time.Instant

/**
 * Represents info about a token in an OAuth user configuration.
 *
 * @property accessToken The access token.
 * @property expirationDate The access token expiration date.
 * @property refreshToken The refresh token.
 * @property refreshTokenExchangeDate The refresh token exchange date.
 * @property refreshTokenExpirationDate The refresh token expiration date.
 */
public class OAuthUserTokenInfo internal constructor(
    internal val coreOAuthUserTokenInfo: CoreOAuthUserTokenInfo
) {

    /** The access token.  */
    public val accessToken: String
        get() = coreOAuthUserTokenInfo.accessToken

    /** The access token expiration date.  */
    private var expirationDateCache: Instant? = null
    /**
     * The first read converts the core date and caches it. Later reads return the cached Instant
     * without calling the core again.
     */
    public val expirationDate: Instant
        get() = 
            expirationDateCache ?: coreOAuthUserTokenInfo.expirationDate.getInstant().also {
                expirationDateCache = it
            }

    /** The refresh token.  */
    public val refreshToken: String
        get() = coreOAuthUserTokenInfo.refreshToken

    /** The refresh token exchange date.  */
    private var refreshTokenExchangeDateCache: Instant? = null
    public val refreshTokenExchangeDate: Instant?
        get() {
            // A null from the core is not cached, so while no exchange date exists every read
            // queries the core again.
            if (refreshTokenExchangeDateCache == null) {
                refreshTokenExchangeDateCache =
                    coreOAuthUserTokenInfo.refreshTokenExchangeDate?.getInstant()
            }
            return refreshTokenExchangeDateCache
        }

    /** The refresh token expiration date.  */
    private var refreshTokenExpirationDateCache: Instant? = null
    public val refreshTokenExpirationDate: Instant?
        get() {
           // As with the exchange date, only a non-null result sticks in the cache.
           if (refreshTokenExpirationDateCache == null) {
               refreshTokenExpirationDateCache =
                   coreOAuthUserTokenInfo.refreshTokenExpirationDate?.getInstant()
           }
            return refreshTokenExpirationDateCache
        }

    /**
     * Returns true if given [other] object is the same OAuth user token information.
     */
    override fun equals(other: Any?): Boolean =
        if (other != null && other is OAuthUserTokenInfo) {
            // Only the wrapped core objects are compared, so the cached Instant values never
            // affect equality.
            coreOAuthUserTokenInfo == other.coreOAuthUserTokenInfo
        } else {
            false
        }

    /**
     * Hashes the same core object that equals compares, keeping hashCode consistent with equals.
     */
    public override fun hashCode(): Int = coreOAuthUserTokenInfo.hash().toInt()

    /**
     * Whether an SSL connection is required to get a token.
     */
    public val isSslRequired: Boolean
        get() = coreOAuthUserTokenInfo.isSSLRequired

    public object Factory : WrappingFactory<CoreOAuthUserTokenInfo, OAuthUserTokenInfo>(::OAuthUserTokenInfo)
}
