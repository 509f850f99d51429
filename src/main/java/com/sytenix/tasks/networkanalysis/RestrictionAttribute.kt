/*
 * Exposes read-only restriction details held by a native object, converting its parameter map on
 * the first read and returning that same result on later reads.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRestrictionAttribute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Built only from an existing native object by internal code; callers outside the module have no
 * constructor.
 */
class RestrictionAttribute internal constructor(internal val coreRestrictionAttribute: CoreRestrictionAttribute) {

    /**
     * Holds the converted map; stays null until parameterValues is first read.
     */
    private var _parameterValues: MutableDictionaryImpl<String, Any>? = null

    /**
     * The parameter values of the restriction attribute.
     */
    val parameterValues: Map<String, Any> get() = _parameterValues ?: coreRestrictionAttribute.parameterValues.convertToPublic<String, Any>().also { _parameterValues = it }

    /**
     * The name of the restriction usage parameter.
     */
    val restrictionUsageParameterName: String get() = coreRestrictionAttribute.restrictionUsageParameterName

    internal object Factory : WrappingFactory<CoreRestrictionAttribute, RestrictionAttribute>(::RestrictionAttribute)
}
