package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreContingentRangeValue
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A contingent value instance that is a range.
 */
public class ContingentRangeValue internal constructor(
    internal val coreContingentRangeValue: CoreContingentRangeValue,
    addToCache: Boolean
) : ContingentValue(coreContingentRangeValue) {

    init {

        // This instance is cached only when addToCache is true. The bounds below convert lazily,
        // and each !! throws if its core value converts to null.
        if (addToCache) Factory.cache(coreContingentRangeValue, this)
    }

    /**
     * Gets the maximum range value.
     */
    public val maxValue: Any by lazy { coreContingentRangeValue.maxValue.convertToPublic()!! }

    /**
     * Gets the minimum range value.
     */
    public val minValue: Any by lazy { coreContingentRangeValue.minValue.convertToPublic()!! }

    public object Factory :
        WrapperCachingFactory<CoreContingentRangeValue, ContingentRangeValue>(::ContingentRangeValue)
}
