@file:JvmName("PopupRelatedFeaturesSortOrderKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the CoreElement for the PopupRelatedFeaturesSortOrder.
 */
internal val PopupRelatedFeaturesSortOrder.coreElementForPopupRelatedFeaturesSortOrder: CoreElement
    get() = CoreElement.fromPopupRelatedFeaturesSortOrder(corePopupRelatedFeaturesSortOrder)
