/*
 * Wraps a core cost attribute and exposes its unit and parameter values, converting core data to
 * public types; instances are made through Factory from a core object.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreCostAttribute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents information about a specific cost attribute, including its units and parameter values.
 */
class CostAttribute internal constructor(
    internal val coreCostAttribute: CoreCostAttribute
) {

    private lateinit var _parameterValues: MutableDictionaryImpl<String, Any>

    val parameterValues: Map<String, Any>
        get() {
            // The parameter map is converted only on first read and then cached, so later reads
            // return the same map object.
            if (!this::_parameterValues.isInitialized) {
                _parameterValues = coreCostAttribute.parameterValues.convertToPublic()
            }
            return _parameterValues
        }

    val unit: AttributeUnit
        get() = AttributeUnit.Factory.convertToPublic(coreCostAttribute.unit)

    object Factory : WrappingFactory<CoreCostAttribute, CostAttribute>(::CostAttribute)
}
