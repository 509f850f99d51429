package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTokenInfo
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A class containing an access but not necessarily a refresh token, and its expiration date.
 */
public class TokenInfo internal constructor(
    internal val coreTokenInfo: CoreTokenInfo
) {

    /**
     * Instantiate a [TokenInfo] with the token and its expiration date.
     *
     * @param accessToken String representing an authentication token.
     * @param expirationDate Date when the [accessToken] expires.
     * @param isSslRequired: Boolean indicating whether SSL is required for URLs linked to this token.
     */
    public constructor(
        accessToken: String,
        expirationDate: Instant,
        isSslRequired: Boolean
    ) : this(
        CoreTokenInfo(accessToken, expirationDate.coreDateTime, isSslRequired)
    ) {
        // Seeds the cache so the getter returns exactly the Instant passed in, without a round
        // trip through the core date.
        _expirationDate = expirationDate
    }

    /**
     * Token to be included on network requests to access secured content.
     */
    public val accessToken: String
        get() = coreTokenInfo.accessToken

    /**
     * Set by the public constructor. Instances built from a CoreTokenInfo fill it on the first
     * read of expirationDate.
     */
    private lateinit var _expirationDate: Instant

    /**
     * Date when the [accessToken] expires.
     */
    public val expirationDate: Instant
        get() {
            // Lazily converted from the core date and cached.
            if (!::_expirationDate.isInitialized) {
                _expirationDate = coreTokenInfo.expirationDate.instant
            }
            return _expirationDate
        }

    /**
     * Boolean indicating whether SSL is required for URLs linked to this token.
     */
    public val isSslRequired: Boolean
        get() = coreTokenInfo.isSSLRequired

    /**
     * Uses the core hash so that two TokenInfo objects wrapping equal core objects also hash
     * equal, matching equals.
     */
    override fun hashCode(): Int = coreTokenInfo.hash().toInt()

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TokenInfo) return false

        // Equality is decided by the wrapped core objects, not by the cached expiration date.
        return coreTokenInfo == other.coreTokenInfo
    }

    /**
     * Convenience method to get if the access token has expired.
     */
    internal fun isExpired() = coreTokenInfo.isExpired()

    /**
     * Wraps existing core objects through the internal constructor, so their expiration date
     * starts uncached.
     */
    internal object Factory :
        WrappingFactory<CoreTokenInfo, TokenInfo>(::TokenInfo)
}

/**
 * Wraps this [TokenInfo] in a [CoreElement].
 */
internal val TokenInfo.coreElementForTokenInfo: CoreElement
    get() = CoreElement.fromTokenInfo(coreTokenInfo)
