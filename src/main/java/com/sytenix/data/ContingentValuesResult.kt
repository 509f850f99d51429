package com.sytenix.data

import com.sytenix.internal.collections.ListImpl
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreContingentValuesResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 *  The result class holds a list of validated contingent values that meet the [ContingentConstraint]
 *  and a list of any changes needed to satisfy the validation.
 */
public class ContingentValuesResult internal constructor(
    internal val coreContingentValuesResult: CoreContingentValuesResult
) {

    /**
     * The list of valid contingent constraints.
     */
    public val allGroups: List<ContingentValue>
        get() = coreContingentValuesResult.contingentValuesAllGroups.convertToPublic()

    /**
     * Filled on the first read of byFieldGroup and kept afterwards. Later changes in the core
     * result are not seen through this property.
     */
    private lateinit var _byFieldGroup: MutableDictionaryImpl<String, ListImpl<ContingentValue>>

    /**
     * The mapping of the field group to the contingent values.
     */
    public val byFieldGroup: Map<String, List<ContingentValue>>
        get() {
            // Converted once on first access, then reused.
            if (!::_byFieldGroup.isInitialized) {
                // Converted only once, so every read returns the same map instance.
                _byFieldGroup = coreContingentValuesResult.contingentValuesByFieldGroup.convertToPublic()
            }
            // By this point the lateinit field is always initialized.
            return _byFieldGroup
        }

    /**
     * Wraps core results through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreContingentValuesResult, ContingentValuesResult>(::ContingentValuesResult)
}
