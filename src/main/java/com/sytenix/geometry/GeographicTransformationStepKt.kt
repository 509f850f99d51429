@file:JvmName("GeographicTransformationStepKt")

package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] for this [GeographicTransformationStep] instance.
 */
internal val GeographicTransformationStep.coreElementForGeographicTransformationStep: CoreElement
    get() = CoreElement.fromGeographicTransformationStep(coreGeographicTransformationStep)
