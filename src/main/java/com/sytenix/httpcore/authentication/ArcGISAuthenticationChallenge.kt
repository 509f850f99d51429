package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISAuthenticationChallenge
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An authentication challenge issued for a request to an ArcGIS secured resource.
 */
public class ArcGISAuthenticationChallenge internal constructor(
    internal val coreArcGISAuthenticationChallenge: CoreArcGISAuthenticationChallenge
) {

    /**
     * The URL of the request that issued this challenge.
     */
    public val requestUrl: String
        get() = coreArcGISAuthenticationChallenge.requestURL

    /**
     * Whether [other] is a challenge for the same resource as this one.
     */
    internal fun isMatch(other: ArcGISAuthenticationChallenge): Boolean =
        coreArcGISAuthenticationChallenge.isMatch(other.coreArcGISAuthenticationChallenge)

    /**
     * Continues the request with [credential].
     */
    internal fun continueWithCredential(credential: ArcGISCredential) {
        coreArcGISAuthenticationChallenge.continueWithCredential(credential.coreArcGISCredential)
    }

    /**
     * Fails the request with [error].
     */
    internal fun continueAndFailWithError(error: Throwable) {
        coreArcGISAuthenticationChallenge.continueAndFailWithPlatformAPIError(error)
    }

    /**
     * Fails the request as though no credential were available.
     */
    internal fun continueAndFail() {
        coreArcGISAuthenticationChallenge.continueAndFail()
    }

    /**
     * Cancels the request.
     */
    internal fun cancel() {
        coreArcGISAuthenticationChallenge.cancel()
    }

    /**
     * @suppress
     */
    public object Factory :
        WrappingFactory<CoreArcGISAuthenticationChallenge, ArcGISAuthenticationChallenge>(::ArcGISAuthenticationChallenge)
}
