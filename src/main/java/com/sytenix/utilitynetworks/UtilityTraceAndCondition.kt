/*
 * Wraps a core AND condition so that its two operand expressions are exposed as public
 * UtilityTraceConditionalExpression objects. When built from two public expressions, the core
 * object is made from their core counterparts and those same public instances are kept. When
 * wrapped from an existing core object, each side is converted on its first read and then cached.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceAndCondition
import com.sytenix.internal.wrapping.WrappingFactory

/** Defines a utility trace conditional expression where two component expressions must both be true for the expression
 * to be true.
 */
public class UtilityTraceAndCondition internal constructor(
    internal val coreUtilityTraceAndCondition: CoreUtilityTraceAndCondition
) : UtilityTraceConditionalExpression(coreUtilityTraceAndCondition) {

    /**
     * Stays null until the public constructor sets it or the first getter read fills it; the
     * getter's !! throws if the conversion returns null.
     */
    private var _leftExpression: UtilityTraceConditionalExpression? = null
    private var _rightExpression: UtilityTraceConditionalExpression? = null

    public constructor(
        leftExpression: UtilityTraceConditionalExpression,
        rightExpression: UtilityTraceConditionalExpression
    ) : this(
        CoreUtilityTraceAndCondition(
            leftExpression.coreUtilityTraceConditionalExpression,
            rightExpression.coreUtilityTraceConditionalExpression
        )
    ) {
        // Keeping the caller's instances means later reads return those exact objects rather than
        // fresh wrappers of the core operands.
        _leftExpression = leftExpression
        _rightExpression = rightExpression
    }

    /** The left expression of the condition. */
    public val leftExpression: UtilityTraceConditionalExpression
        get() = _leftExpression
            ?: UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceAndCondition.leftExpression)!!
                .also { _leftExpression = it }

    /** The right expression of the condition. */
    public val rightExpression: UtilityTraceConditionalExpression
        get() = _rightExpression
            ?: UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceAndCondition.rightExpression)!!
                .also { _rightExpression = it }

    public object Factory :
        WrappingFactory<CoreUtilityTraceAndCondition, UtilityTraceAndCondition>({ UtilityTraceAndCondition(it) })
}
