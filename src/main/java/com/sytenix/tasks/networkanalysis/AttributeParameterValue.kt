package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreAttributeParameterValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies a value for a network attribute parameter.
 */
public class AttributeParameterValue {

    /**
     * Creates an instance of AttributeParameterValue.
     */
    public constructor() : this(CoreAttributeParameterValue())

    internal val coreAttributeParameterValue: CoreAttributeParameterValue

    /**
     * Holds the public form of the value so repeated reads return the same object instead of
     * converting it again.
     */
    private var cachedParameterValue: Any? = null

    /**
     * The name of the network attribute.
     */
    public var attributeName: String
        get() = coreAttributeParameterValue.attributeName
        set(value) {
            coreAttributeParameterValue.attributeName = value
        }

    /**
     * The name of the attribute parameter.
     */
    public var parameterName: String
        get() = coreAttributeParameterValue.parameterName
        set(value) {
            coreAttributeParameterValue.parameterName = value
        }

    /**
     * The value used by the attribute parameter, cached after it is first read or set.
     */
    public var parameterValue: Any?
        get() {
            // A null cache means nothing is held, so while the core value is null the core is
            // asked again on every read.
            if (cachedParameterValue == null) {
                cachedParameterValue = coreAttributeParameterValue.parameterValue?.convertToPublic()
            }
            return cachedParameterValue
        }
        set(value) {
            // The cache keeps the exact object the caller passed, so the getter returns it
            // unchanged rather than a converted copy.
            cachedParameterValue = value
            // Setting null clears both the cache and the core value.
            coreAttributeParameterValue.parameterValue = value?.getCoreElement()
        }

    /**
     * Creates an instance of AttributeParameterValue from the provided CoreAttributeParameterValue.
     */
    public constructor(coreAttributeParameterValue: CoreAttributeParameterValue) {
        this.coreAttributeParameterValue = coreAttributeParameterValue
    }

    public object Factory : WrappingFactory<CoreAttributeParameterValue, AttributeParameterValue>(::AttributeParameterValue)
}
