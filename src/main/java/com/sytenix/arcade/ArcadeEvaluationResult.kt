package com.sytenix.arcade

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArcadeEvaluationResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of an Arcade expression evaluation.
 */
public class ArcadeEvaluationResult internal constructor(
    internal val coreArcadeEvaluationResult: CoreArcadeEvaluationResult
) {

    private var _result: Any? = null

    /**
     * Casts the result to the specified return type. If the cast fails, returns null.
     */
    public fun castTo(toType: ArcadeExpressionReturnType): Any? {
        // Not cached: each call asks the core to cast and converts the result again. If the core
        // cast gives null, this returns null.
        return coreArcadeEvaluationResult.castTo(toType.coreArcadeExpressionReturnType)?.convertToPublic()
    }

    /**
     * Returns the [Any] returned from the Arcade expression.
     */
    public val result: Any? get() {
        // Null marks "not yet read", so a null result is fetched from the core again on every
        // access.
        if (_result == null) {
            _result = coreArcadeEvaluationResult.result?.convertToPublic()
        }

        return _result
    }

    public object Factory : WrappingFactory<CoreArcadeEvaluationResult, ArcadeEvaluationResult>(
        { coreArcadeEvaluationResult -> ArcadeEvaluationResult(coreArcadeEvaluationResult) }
    )
}
