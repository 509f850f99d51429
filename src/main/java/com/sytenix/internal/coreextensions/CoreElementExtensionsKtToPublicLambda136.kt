/*
 * Converts a CoreElement's related-features sort order value into the public
 * PopupRelatedFeaturesSortOrder through that type's factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.popup.PopupRelatedFeaturesSortOrder
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda136 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): PopupRelatedFeaturesSortOrder? {
        // The let block only forwards the value, so the factory alone decides the result.
        return element.valueAsPopupRelatedFeaturesSortOrder.let {
            PopupRelatedFeaturesSortOrder.Factory.convertToPublic(it)
        }
    }
}
