package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement for the public ScaleRangeDisplayFilter.
 */
internal val ScaleRangeDisplayFilter.coreElementForScaleRangeDisplayFilter: CoreElement
    get() = CoreElement.fromScaleRangeDisplayFilter(this.coreScaleRangeDisplayFilter)
