/*
 * Maps each core contingent value type to one of four public singleton objects, each holding the
 * matching core constant, and back. Factory.convertToPublic turns a core constant into its
 * singleton; the when has no else branch, so it must cover every constant of the core type.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentValueType

/**
 * Contingent Value Types.
 */
public sealed class ContingentValueType(internal val coreContingentValueType: CoreContingentValueType) {
    /**
     * Coded value type.
     */
    public object ContingentCodedValue : ContingentValueType(CoreContingentValueType.CONTINGENTCODEDVALUE)

    /**
     * Range value type.
     */
    public object ContingentRangeValue : ContingentValueType(CoreContingentValueType.CONTINGENTRANGEVALUE)

    /**
     * Null value type.
     */
    public object ContingentNullValue : ContingentValueType(CoreContingentValueType.CONTINGENTNULLVALUE)

    /**
     * Any value type.
     */
    public object ContingentAnyValue : ContingentValueType(CoreContingentValueType.CONTINGENTANYVALUE)

    public object Factory {
        /**
         * Returns the same singleton on every call, so results can be compared by identity.
         */
        public fun convertToPublic(coreContingentValueType: CoreContingentValueType): ContingentValueType = when (coreContingentValueType) {
            CoreContingentValueType.CONTINGENTCODEDVALUE -> ContingentCodedValue
            CoreContingentValueType.CONTINGENTRANGEVALUE -> ContingentRangeValue
            CoreContingentValueType.CONTINGENTNULLVALUE -> ContingentNullValue
            CoreContingentValueType.CONTINGENTANYVALUE -> ContingentAnyValue
        }
    }
}
