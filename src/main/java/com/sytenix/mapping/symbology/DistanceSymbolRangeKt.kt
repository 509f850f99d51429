package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/** A reference to the underlying core DistanceSymbolRange instance as a CoreElement. */
internal val DistanceSymbolRange.coreElementForDistanceSymbolRange: CoreElement
    get() = CoreElement.fromDistanceSymbolRange(coreDistanceSymbolRange)
