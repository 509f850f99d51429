package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceFunctionType

/**
 * The types of function available in a function trace.
 */
public sealed class UtilityTraceFunctionType(
    internal val coreUtilityTraceFunctionType: CoreUtilityTraceFunctionType
) {

    /**
     * Each core value maps to one singleton. The `when` has no else branch, so a new core enum
     * value fails to compile here until a matching object is added.
     */
    internal object Factory {
        /**
         * Every case returns an object, so converting the same core value always yields the same
         * instance, and == compares by identity.
         */
        fun convertToPublic(coreUtilityTraceFunctionType: CoreUtilityTraceFunctionType): UtilityTraceFunctionType {
            return when (coreUtilityTraceFunctionType) {
                CoreUtilityTraceFunctionType.ADD -> Add
                CoreUtilityTraceFunctionType.AVERAGE -> Average
                CoreUtilityTraceFunctionType.COUNT -> Count
                CoreUtilityTraceFunctionType.MAX -> Max
                CoreUtilityTraceFunctionType.MIN -> Min
                CoreUtilityTraceFunctionType.SUBTRACT -> Subtract
            }
        }
    }

    /**
     * A function that computes the addition of all values.
     */
    public object Add : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.ADD)

    /**
     * A function that computes the average of all values.
     */
    public object Average : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.AVERAGE)

    /**
     * A function that returns the number of values.
     */
    public object Count : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.COUNT)

    /**
     * A function that returns the maximum value.
     */
    public object Max : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.MAX)

    /**
     * A function that returns the minimum value.
     */
    public object Min : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.MIN)

    /**
     * A function that subtracts values.
     */
    public object Subtract : UtilityTraceFunctionType(CoreUtilityTraceFunctionType.SUBTRACT)
}
