/*
 * Reads a CoreElement's feature collection table value and hands it to
 * OgcFeatureCollectionTable.Factory to get the public object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda124 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): OgcFeatureCollectionTable? {
        // No null check is made here before the value reaches the factory.
        return element.valueAsOGCFeatureCollectionTable.let {
            OgcFeatureCollectionTable.Factory.convertToPublic(it)
        }
    }
}
