package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentCodedValue
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A contingent value that is a coded value from a [CodedValueDomain] or [InheritedDomain].
 */
public class ContingentCodedValue internal constructor(
    internal val coreContingentCodedValue: CoreContingentCodedValue,
    addToCache: Boolean
) : ContingentValue(coreContingentCodedValue) {

    init {

        // This instance is put in the factory cache under its core object only when addToCache is
        // true.
        if (addToCache) Factory.cache(coreContingentCodedValue, this)
    }

    /**
     * Gets the coded value.
     */
    public val codedValue: CodedValue by lazy {
        // Computed once on first read. The !! throws if the core coded value converts to null.
        CodedValue.Factory.convertToPublic(coreContingentCodedValue.codedValue)!!
    }

    public object Factory :
        WrapperCachingFactory<CoreContingentCodedValue, ContingentCodedValue>(::ContingentCodedValue)
}
