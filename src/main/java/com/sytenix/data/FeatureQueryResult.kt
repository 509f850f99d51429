package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The features a query on a [FeatureTable] returned.
 */
public class FeatureQueryResult internal constructor(
    internal val coreFeatureQueryResult: CoreFeatureQueryResult
) : FeatureSet by FeatureSetImpl(coreFeatureQueryResult) {

    /**
     * Wraps core query results.
     */
    internal object Factory : WrappingFactory<CoreFeatureQueryResult, FeatureQueryResult>(::FeatureQueryResult)
}
