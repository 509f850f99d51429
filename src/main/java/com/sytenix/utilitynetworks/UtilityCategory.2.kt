package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * The core element wrapping this utility category.
 *
 */
val UtilityCategory.coreElementForUtilityCategory: CoreElement get() =
    CoreElement.fromUtilityCategory(coreUtilityCategory)
