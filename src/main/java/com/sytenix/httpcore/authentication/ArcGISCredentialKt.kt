package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

/**
 * Convert ArcGISCredential to CoreElement.
 */
internal val ArcGISCredential.coreElementForArcGISCredential: CoreElement
    get() = CoreElement.fromArcGISCredential(coreArcGISCredential)
