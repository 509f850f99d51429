/*
 * A concrete internal subclass that lets the companion create functions of ArcGISException build
 * the sealed type from raw fields or a CoreError.
 */
package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

internal class ArcGISExceptionImpl : ArcGISException {
    constructor(
        errorCode: Int,
        errorMessage: String?,
        additionalMessage: String?,
        cause: Throwable?
    ) : super(errorCode, errorMessage, additionalMessage, cause)

    /**
     * Passes a null cause, so the parent never calls initCause and message omits the cause part.
     */
    constructor(error: CoreError) : this(error.code, error.message, error.additionalMessage, null)
}
