/*
 * Exposes the core sublayer held by an AnnotationSublayer as a core element through an extension
 * property.
 */
@file:JvmName("AnnotationSublayerKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the core element
 *
 * @hide
 */
public val AnnotationSublayer.coreElementForAnnotationSublayer: CoreElement
    get() {
        // The conversion runs on every read, since this getter has no backing field to store the
        // result.
        return CoreElement.fromAnnotationSublayer(coreAnnotationSublayer)
    }
