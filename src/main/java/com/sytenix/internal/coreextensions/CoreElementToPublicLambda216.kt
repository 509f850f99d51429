package com.sytenix.internal.coreextensions

import com.sytenix.data.WfsFeatureTable
import com.sytenix.internal.jni.CoreElement

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to WfsFeatureTable.
 */
internal object CoreElementToPublicLambda216 : (CoreElement) -> WfsFeatureTable? {

    override operator fun invoke(
        element: CoreElement
    ): WfsFeatureTable? {
        // Reads the value as a WFS feature table for the public factory; callers must handle null.
        return WfsFeatureTable.Factory.convertToPublic(element.getValueAsWFSFeatureTable())
    }
}
