@file:JvmName("ArcadeEvaluationResultKt")

package com.sytenix.arcade

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a [CoreElement] created from this [ArcadeEvaluationResult].
 */
internal val ArcadeEvaluationResult.coreElementForArcadeEvaluationResult: CoreElement
    get() = CoreElement.fromArcadeEvaluationResult(coreArcadeEvaluationResult)
