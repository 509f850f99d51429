/*
 * Wraps an image frame's core frame as a generic core element.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreElement

internal val ImageFrame.coreElementForImageFrame: CoreElement
    get() {
        return CoreElement.fromImageFrame(coreImageFrame)
    }
