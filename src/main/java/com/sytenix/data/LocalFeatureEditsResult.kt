/*
 * Iterates local feature edits held by a core result, converting each core edit to a public
 * LocalFeatureEdit as it is reached.
 */
package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLocalFeatureEditsResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An iterable collection of local feature edits.
 */
public class LocalFeatureEditsResult internal constructor(
    internal val coreLocalFeatureEditsResult: CoreLocalFeatureEditsResult
) : Iterable<LocalFeatureEdit> {

    /**
     * Each call starts a new core iterator, so the result can be iterated more than once.
     */
    override fun iterator(): Iterator<LocalFeatureEdit> =
        coreLocalFeatureEditsResult.iterator().convertToPublic()

    internal object Factory : WrappingFactory<CoreLocalFeatureEditsResult, LocalFeatureEditsResult>(::LocalFeatureEditsResult)
}
