/*
 * Wraps a core null-requiring contingent value as a ContingentValue subtype. The addToCache flag
 * decides whether construction also registers the wrapper in the Factory cache.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentNullValue
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A contingent value that requires a null value.
 */
public class ContingentNullValue internal constructor(
    internal val coreContingentNullValue: CoreContingentNullValue,
    addToCache: Boolean
) : ContingentValue(coreContingentNullValue) {

    init {

        // The key is the same core object passed to the superclass.
        if (addToCache) Factory.cache(coreContingentNullValue, this)
    }

    public object Factory :
        WrapperCachingFactory<CoreContingentNullValue, ContingentNullValue>(::ContingentNullValue)
}
