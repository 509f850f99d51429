/*
 * Converts a core element holding a horizontal-vertical transformation step into the public
 * HorizontalVerticalTransformationStep via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.geometry.HorizontalVerticalTransformationStep
import com.sytenix.internal.jni.CoreElement

internal val coreElementToHorizontalVerticalTransformationStep: (CoreElement) -> Any? = { element ->
    HorizontalVerticalTransformationStep.Factory.convertToPublic(element.valueAsHorizontalVerticalTransformationStep)
}
