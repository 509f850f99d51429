package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the `CoreElement` object for the layer.
 */
internal val Layer.coreElementForLayer: CoreElement
    get() = CoreElement.fromLayer(coreLayer)
