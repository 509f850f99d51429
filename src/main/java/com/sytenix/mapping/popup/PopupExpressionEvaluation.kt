/*
 * Exposes the outcome of evaluating a popup expression: the error if it failed, the expression
 * that was evaluated, and the result value. Each getter converts the native value on its first
 * read and keeps the converted value in a private field for later reads.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CorePopupExpressionEvaluation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Evaluates a [PopupExpression] and returns the result.
 */
public class PopupExpressionEvaluation internal constructor(
    internal val corePopupExpressionEvaluation: CorePopupExpressionEvaluation
) {

    private var _error: Throwable? = null

    private var _popupExpression: PopupExpression? = null

    private var _result: Any? = null

    /**
     * In the event of failure returns an error.
     */
    public val error: Throwable?
        get() {
            // A null native error is not cached, so each read asks the native object again until
            // an error appears.
            return _error
                ?: corePopupExpressionEvaluation.error?.convertToPublic().also { _error = it }
        }

    /**
     * The popup expression that will be evaluated.
     */
    public val popupExpression: PopupExpression
        get() {
            return _popupExpression ?: PopupExpression.Factory.convertToPublic(
                corePopupExpressionEvaluation.popupExpression
            )!!.also { _popupExpression = it }
        }

    /**
     * The result of evaluating the [PopupExpression].
     */
    public val result: Any?
        get() {
            // As with error, a null result is fetched from the native object again on every read,
            // and once a converted value is stored it is never refreshed.
            return _result ?: corePopupExpressionEvaluation.result?.convertToPublic<Any?>().also { _result = it }
        }

    internal object Factory : WrappingFactory<CorePopupExpressionEvaluation, PopupExpressionEvaluation>(
        ::PopupExpressionEvaluation
    )
}
