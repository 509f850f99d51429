@file:JvmName("SpatialReferenceKt")

package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

/**
 * Retrieves a CoreElement for the SpatialReference object.
 */
internal val SpatialReference.coreElementForSpatialReference: CoreElement
    get() = CoreElement.fromSpatialReference(coreSpatialReference)
