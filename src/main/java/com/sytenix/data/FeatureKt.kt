package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement wrapper for this Feature.
 */
public val Feature.coreElementForFeature: CoreElement
    get() = CoreElement.fromFeature(this.coreFeature)
