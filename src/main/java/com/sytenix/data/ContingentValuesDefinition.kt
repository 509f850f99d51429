package com.sytenix.data

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreContingentValuesDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The definition of the relationships between the values of fields in a feature table or feature collection table.
 * This defines if a field is contingent on one or more [ContingentConstraint] that can be either a
 * [ContingentCodedValue] or a [ContingentRangeValue].
 */
public class ContingentValuesDefinition internal constructor(
    internal val coreContingentValuesDefinition: CoreContingentValuesDefinition
) : Loadable by LoadableImplWithCore(coreContingentValuesDefinition) {

    /**
     * The field groups of the target field.
     */
    public val fieldGroups: List<FieldGroup>
        get() = coreContingentValuesDefinition.fieldGroups.convertToPublic()

    /**
     * Builds public wrappers from core definitions through the internal constructor. Callers
     * outside the module get instances this way and never by constructing one directly.
     */
    internal object Factory : WrappingFactory<CoreContingentValuesDefinition, ContingentValuesDefinition>(::ContingentValuesDefinition)
}
