@file:JvmName("UtilityAssetTypeKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * A [CoreElement] representation of this [UtilityAssetType].
 */
internal val UtilityAssetType.coreElementForUtilityAssetType: CoreElement
    get() = CoreElement.fromUtilityAssetType(coreUtilityAssetType)
