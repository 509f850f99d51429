/*
 * Adapts an NmeaSatelliteInfo into a CoreElement for code that works only with the untyped
 * function shape.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.NmeaSatelliteInfo
import com.sytenix.location.coreElementForNmeaSatelliteInfo

/**
 * Converts a [NmeaSatelliteInfo] to a [CoreElement].
 */
internal object NmeaSatelliteInfoToCoreElement : (Any?) -> CoreElement {
    /**
     * Block body with a single return, with no extra steps.
     */
    override fun invoke(p1: Any?): CoreElement {
        // The cast throws unless the argument is a non-null NmeaSatelliteInfo.
        return (p1 as NmeaSatelliteInfo).coreElementForNmeaSatelliteInfo
    }
}
