@file:JvmName("AnalysisOverlayKt")

package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [CoreElement] representing this overlay.
 */
public val AnalysisOverlay.coreElementForAnalysisOverlay: CoreElement
    get() {
        // The getter keeps no result of its own and calls the core on every read.
        return CoreElement.fromAnalysisOverlay(coreAnalysisOverlay)
    }
