@file:JvmName("RelatedFeatureQueryResultKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a [CoreElement] associated with this [RelatedFeatureQueryResult].
 */
internal fun RelatedFeatureQueryResult.getCoreElementForRelatedFeatureQueryResult(): CoreElement {
    // Gives code that takes generic core elements access to the wrapped result.
    return CoreElement.fromRelatedFeatureQueryResult(coreRelatedFeatureQueryResult)
}
