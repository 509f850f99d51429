@file:JvmName("AnalysisKt")

package com.sytenix.analysis

import com.sytenix.internal.jni.CoreElement

/**
 * Get a [CoreElement] instance that holds an [Analysis] object.
 */
internal val Analysis.coreElementForAnalysis: CoreElement
    get() = CoreElement.fromAnalysis(this.coreAnalysis)
