package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeatureTableEditResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains the result of a FeatureTable edit operation.
 */
public class FeatureTableEditResult internal constructor(
    internal val coreFeatureTableEditResult: CoreFeatureTableEditResult
) {
    /**
     * Gets the edit results for each feature.
     */
    public val editResults: List<FeatureEditResult>
        get() = coreFeatureTableEditResult.editResults.convertToPublic()

    /**
     * Holds the wrapper after the first read of featureTable. editResults has no such field and
     * converts again on every read.
     */
    private var _featureTable: FeatureTable? = null

    /**
     * The FeatureTable on which the edit operation was performed.
     */
    public val featureTable: FeatureTable
        get() = _featureTable ?: FeatureTable.Factory.convertToPublic(
            coreFeatureTableEditResult.featureTable
        )!!.also {
            // Stored so later reads skip the conversion. The `!!` throws if the core table
            // converts to null.
            _featureTable = it
        }

    /**
     * Builds a FeatureTableEditResult around a core edit result.
     */
    internal object Factory : WrappingFactory<CoreFeatureTableEditResult, FeatureTableEditResult>(
        ::FeatureTableEditResult
    )
}
