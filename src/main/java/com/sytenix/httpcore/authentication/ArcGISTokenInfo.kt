package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreArcGISTokenInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A class that defines basic token information, including the access token, associated properties
 * for that access token, and the expiration date, which is particularly helpful when attempting to
 * determine if the token has expired so that a new token can be generated.
 *
 * In order to use an ArcGISTokenInfo in a `Map` or `Set,` collection, it is required that the
 * [equals] method return true, and that the result from [hashCode] is the same, if two objects are
 * equivalent.
 *
 */
public class ArcGISTokenInfo internal constructor(internal val coreArcGISTokenInfo: CoreArcGISTokenInfo) {

    /**
     * Wraps [CoreArcGISTokenInfo] objects in [ArcGISTokenInfo] instances.
     */
    internal object Factory : WrappingFactory<CoreArcGISTokenInfo, ArcGISTokenInfo>(::ArcGISTokenInfo)

    override fun equals(other: Any?): Boolean {
        if (other is ArcGISTokenInfo) {
            // Equality is delegated to the core token info; hashCode below uses the same core
            // object, so equal instances hash alike.
            return coreArcGISTokenInfo.equals(other.coreArcGISTokenInfo)
        }
        return false
    }

    /**
     * The access token.
     */
    internal val accessToken: String
        get() = coreArcGISTokenInfo.accessToken

    /**
     * The expiration date of the access token.
     */
    private var _expirationDate: Instant? = null

    /**
     * The expiration date of the access token.
     */
    internal val expirationDate: Instant
        get() = _expirationDate ?: coreArcGISTokenInfo.expirationDate.instant.also {
            // The Instant is converted on first read and cached, so later reads return that first
            // value without querying the core object again. Sharing it is fine because Instant is
            // immutable.
            _expirationDate = it
        }

    override fun hashCode(): Int {
        // The core hash is narrowed with toInt(), which keeps it consistent with equals as long as
        // the core hash agrees with the core equals.
        return coreArcGISTokenInfo.hash().toInt()
    }

    /**
     * Indicates if the access token has expired.
     */
    public val isExpired: Boolean
        get() = coreArcGISTokenInfo.isExpired

    /**
     * Indicates that requests using this access token must be routed via an HTTPS endpoint.
     */
    internal val isSslRequired: Boolean
        get() = coreArcGISTokenInfo.isSSLRequired
}
