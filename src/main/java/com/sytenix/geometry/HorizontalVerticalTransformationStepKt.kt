@file:JvmName("HorizontalVerticalTransformationStepKt")

package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the core element for the [HorizontalVerticalTransformationStep].
 */
internal val HorizontalVerticalTransformationStep.coreElementForHorizontalVerticalTransformationStep: CoreElement
    get() = CoreElement.fromHorizontalVerticalTransformationStep(coreHorizontalVerticalTransformationStep)
