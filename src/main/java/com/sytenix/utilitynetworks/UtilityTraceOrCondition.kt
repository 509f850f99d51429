package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceOrCondition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Container that holds two conditional expressions joined by an OR (||) operator. The condition will be true for
 * an object if either its left or right traverse condition evaluates to true.
 */
public class UtilityTraceOrCondition internal constructor(
    internal val coreUtilityTraceOrCondition: CoreUtilityTraceOrCondition
) : UtilityTraceConditionalExpression(coreUtilityTraceOrCondition) {

    /**
     * Creates an OR operator.
     */
    public constructor(
        leftExpression: UtilityTraceConditionalExpression,
        rightExpression: UtilityTraceConditionalExpression
    ) : this(
        CoreUtilityTraceOrCondition(
            leftExpression.coreUtilityTraceConditionalExpression,
            rightExpression.coreUtilityTraceConditionalExpression
        )
    ) {
        // Caches the wrappers passed in, so the getters return these same instances instead of
        // wrapping the core operands again.
        _leftExpression = leftExpression
        _rightExpression = rightExpression
    }

    /**
     * The expression on the left side of the operator.
     */
    public val leftExpression: UtilityTraceConditionalExpression
        get() = _leftExpression ?: UtilityTraceConditionalExpression.Factory.convertToPublic(
            coreUtilityTraceOrCondition.leftExpression
        )!!.also { _leftExpression = it }
    /**
     * Null until the first read, unless the public constructor set it. The getter fills it from
     * the core object, and its !! throws NullPointerException if the core side has no left
     * operand.
     */
    private var _leftExpression: UtilityTraceConditionalExpression? = null

    /**
     * The expression on the right side of the operator.
     */
    public val rightExpression: UtilityTraceConditionalExpression
        get() = _rightExpression ?: UtilityTraceConditionalExpression.Factory.convertToPublic(
            coreUtilityTraceOrCondition.rightExpression
        )!!.also { _rightExpression = it }
    private var _rightExpression: UtilityTraceConditionalExpression? = null

    /**
     * Wraps an existing core OR condition. Both operands are then read lazily from the core object
     * on first access.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityTraceOrCondition, UtilityTraceOrCondition>(::UtilityTraceOrCondition)
}
