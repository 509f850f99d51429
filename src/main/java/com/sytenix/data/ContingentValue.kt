package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentValue

/**
 * The abstract base class for contingency value objects.
 *
 * Depending on the type of contingency, the value can either be any value (a
 * [ContingentAnyValue]), a null value (a [ContingentNullValue]), a coded value from a
 * [CodedValueDomain] or [InheritedDomain] (a [ContingentCodedValue]), or a range value (a
 * [ContingentRangeValue]).
 *
 */
public sealed class ContingentValue constructor(
    internal val coreContingentValue: CoreContingentValue
) {
    /**
     * Not stored. Each read asks the core object again and maps its type.
     */
    internal val objectType: ContingentValueType
        get() = ContingentValueType.Factory.convertToPublic(coreContingentValue.objectType)

    /**
     * A single shared factory turns any core contingent value into the matching subclass.
     */
    public object Factory : ContingentValueFactory()
}
