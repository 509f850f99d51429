@file:JvmName("EncFeatureKt")

package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreElement

/**
 * The EncFeature as a [CoreElement].
 */
internal val EncFeature.coreElementForEncFeature: CoreElement
    get() = CoreElement.fromENCFeature(this.coreEncFeature)
