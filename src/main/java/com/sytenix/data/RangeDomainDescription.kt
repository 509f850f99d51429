package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.getCoreElement
import com.sytenix.internal.jni.CoreRangeDomainDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The range domain description describes a range domain.
 */
public class RangeDomainDescription(
    internal val coreRangeDomainDescription: CoreRangeDomainDescription
) : DomainDescription(coreRangeDomainDescription) {

    /**
     * Caches of the caller's objects or of converted core values, cleared by nothing but the
     * setters.
     */
    private var _minValue: Any? = null
    private var _maxValue: Any? = null

    /**
     * Creates a range domain description, defining a Domain range.
     *
     * @param name The domain name.
     * @param fieldType The field type for the Domain.
     * @param minValue The minimum value for the domain.
     * @param maxValue The maximum value for the domain.
     */
    public constructor(name: String, fieldType: FieldType, minValue: Any, maxValue: Any) : this(
        CoreRangeDomainDescription(
            name,
            fieldType.coreFieldType,
            minValue.getCoreElement(),
            maxValue.getCoreElement()
        )
    ) {
        // Keep the caller's own objects so the getters return them instead of values converted
        // back from the core description.
        _minValue = minValue
        _maxValue = maxValue
    }

    /**
     * The maximum value for the domain.
     */
    public var maxValue: Any
        get() = _maxValue ?: run {
            // The property is non-null, so a missing value in the core description or a failed
            // conversion throws here instead of returning null.
            coreRangeDomainDescription.getMaxValue()
                .convertToPublic<Any?>()!!
        }.also { _maxValue = it }
        set(value) {
            // Replaces the cached object and the core value together; both getter and core then
            // agree.
            _maxValue = value
            coreRangeDomainDescription.setMaxValue(value.getCoreElement())
        }

    /**
     * The minimum value for the domain.
     */
    public var minValue: Any
        get() = _minValue ?: run {
            coreRangeDomainDescription.getMinValue()
                .convertToPublic<Any?>()!!
        }.also { _minValue = it }
        set(value) {
            _minValue = value
            coreRangeDomainDescription.setMinValue(value.getCoreElement())
        }

    public object Factory : WrappingFactory<CoreRangeDomainDescription, RangeDomainDescription>(
        creator = ::RangeDomainDescription
    )
}
