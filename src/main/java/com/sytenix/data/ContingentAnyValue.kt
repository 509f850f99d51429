/*
 * Wraps a core any-value contingent value as a ContingentValue subtype. The constructor can
 * register each new wrapper in the Factory cache, keyed by its core object.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentAnyValue
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A contingent value that allows any value.
 */
public class ContingentAnyValue internal constructor(
    internal val coreContingentAnyValue: CoreContingentAnyValue,
    addToCache: Boolean
) : ContingentValue(coreContingentAnyValue) {

    init {

        // The wrapper is cached during construction, before any caller holds it. When addToCache
        // is false, nothing is stored.
        if (addToCache) Factory.cache(coreContingentAnyValue, this)
    }

    public object Factory :
        WrapperCachingFactory<CoreContingentAnyValue, ContingentAnyValue>(::ContingentAnyValue)
}
