/*
 * Mirrors the core HTTP operation kinds as singleton objects that each carry their core value. The
 * factory maps a core value back to the same object, so converting either way round-trips.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreHTTPOperation

internal sealed class HttpOperation(internal val coreHttpOperation: CoreHTTPOperation) {
    object Get: HttpOperation(coreHttpOperation = CoreHTTPOperation.GET)
    object Post: HttpOperation(coreHttpOperation = CoreHTTPOperation.POST)
    object MultipartPost: HttpOperation(coreHttpOperation = CoreHTTPOperation.MULTIPARTPOST)
    object RawPost: HttpOperation(coreHttpOperation = CoreHTTPOperation.RAWPOST)
    object Unknown: HttpOperation(coreHttpOperation = CoreHTTPOperation.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreHttpOperation: CoreHTTPOperation): HttpOperation {
            // There is no else branch, so this when must name every core constant to stay
            // exhaustive.
            return when (coreHttpOperation) {
                CoreHTTPOperation.GET -> Get
                CoreHTTPOperation.POST -> Post
                CoreHTTPOperation.MULTIPARTPOST -> MultipartPost
                CoreHTTPOperation.RAWPOST -> RawPost
                CoreHTTPOperation.UNKNOWN -> Unknown
            }
        }
    }
}
