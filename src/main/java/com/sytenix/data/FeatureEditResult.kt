package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeatureEditResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This result is returned as a response from feature editing operations. It contains the error, completed edits and related edits (e.g. attachments) performed on a feature table.
 */
public class FeatureEditResult(internal val coreFeatureEditResult: CoreFeatureEditResult) : EditResult(coreFeatureEditResult) {
    object Factory : WrappingFactory<CoreFeatureEditResult, FeatureEditResult>(
        ::FeatureEditResult
    )

    /**
     * Converted anew on every read and not cached. Keep the returned list rather than reading this
     * property repeatedly.
     */
    public val attachmentResults: List<EditResult>
        get() = coreFeatureEditResult.attachmentResults.convertToPublic()
}
