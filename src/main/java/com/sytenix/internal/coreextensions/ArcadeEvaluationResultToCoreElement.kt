/*
 * Casts an untyped argument to ArcadeEvaluationResult and returns the CoreElement that its
 * extension property supplies.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.arcade.ArcadeEvaluationResult
import com.sytenix.arcade.coreElementForArcadeEvaluationResult
import com.sytenix.internal.jni.CoreElement

/**
 * Converts an [ArcadeEvaluationResult] to a [CoreElement].
 */
internal object ArcadeEvaluationResultToCoreElement : (Any?) -> CoreElement {
    /**
     * Callers must pass a non-null ArcadeEvaluationResult, or the cast fails.
     */
    override fun invoke(p1: Any?): CoreElement =
        (p1 as ArcadeEvaluationResult).coreElementForArcadeEvaluationResult
}
