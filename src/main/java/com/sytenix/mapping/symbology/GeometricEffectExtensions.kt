@file:JvmName("GeometricEffectKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * Returns an internal [CoreElement] wrapping the current [GeometricEffect].
 */
public val GeometricEffect.coreElementForGeometricEffect: CoreElement
    get() {
        // Wraps the underlying core effect rather than the public wrapper.
        return CoreElement.fromGeometricEffect(coreGeometricEffect)
    }
