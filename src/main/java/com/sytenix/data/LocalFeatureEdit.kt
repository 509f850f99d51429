package com.sytenix.data

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreLocalFeatureEdit
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A local edit made to a feature.
 */
public class LocalFeatureEdit internal constructor(
    internal val coreLocalFeatureEdit: CoreLocalFeatureEdit
) {
    /**
     * The time at which the edit was applied.
     */
    public val editDateTime: Instant
        get() = _editDateTime
            ?: coreLocalFeatureEdit.editDateTime.instant.also { _editDateTime = it }
    /**
     * Holds the Instant after the first read of editDateTime, so the conversion runs once.
     */
    private var _editDateTime: Instant? = null

    /**
     * The feature of the edit.
     */
    public val feature: Feature
        get() = _feature
            ?: Feature.Factory.convertToPublic(coreLocalFeatureEdit.feature)!!.also { _feature = it }
    /**
     * Filled on the first read of feature. The !! makes a null conversion throw
     * NullPointerException.
     */
    private var _feature: Feature? = null

    /**
     * The operation type of the edit.
     */
    public val operation: EditOperation
        get() = EditOperation.Factory.convertToPublic(coreLocalFeatureEdit.operation)

    internal object Factory : WrappingFactory<CoreLocalFeatureEdit, LocalFeatureEdit>(::LocalFeatureEdit)
}
