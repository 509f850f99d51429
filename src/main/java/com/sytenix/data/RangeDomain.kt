package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreRangeDomain
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A minimum and a maximum value defining an acceptable range of values for a field.
 */
public class RangeDomain internal constructor(
    internal val coreRangeDomain: CoreRangeDomain
) : Domain(coreRangeDomain) {

    /**
     * Boundaries are cached after the first non-null read. A missing boundary is never cached and
     * is looked up again on each access.
     */
    private var _maxValue: Any? = null
    private var _minValue: Any? = null

    /**
     * The upper boundary of this range.
     */
    public val maxValue: Any? get() = _maxValue ?: coreRangeDomain.getMaxValue()?.convertToPublic<Any?>().also {
        // A null from the core domain is returned as is, without conversion.
        _maxValue = it
    }

    /**
     * The lower boundary of this range.
     */
    public val minValue: Any? get() = _minValue ?: coreRangeDomain.getMinValue()?.convertToPublic<Any?>().also {
        _minValue = it
    }

    public object Factory : WrappingFactory<CoreRangeDomain, RangeDomain>(
        creator = ::RangeDomain
    )
}
