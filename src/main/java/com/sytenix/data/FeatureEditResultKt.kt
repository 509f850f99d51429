package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement wrapper for this FeatureEditResult.
 */
public val FeatureEditResult.coreElementForFeatureEditResult: CoreElement
    get() = CoreElement.fromFeatureEditResult(this.coreFeatureEditResult)
