package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/**
 * A concrete implementation of [ArcGISAuthenticationException].
 */
internal class ArcGISAuthenticationExceptionImpl(error: CoreError) :
    ArcGISAuthenticationException(error) {
}
