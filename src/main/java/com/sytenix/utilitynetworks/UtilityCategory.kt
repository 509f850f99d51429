package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityCategory
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A utility network category.
 */
public class UtilityCategory internal constructor(internal val coreUtilityCategory: CoreUtilityCategory) {
    
    /**
     * Gets the category name.
     */
    public val name: String
        get() = coreUtilityCategory.name
    
    /**
     * Builds the public wrapper from a core category through the UtilityCategory constructor
     * reference.
     */
    internal object Factory : WrappingFactory<CoreUtilityCategory, UtilityCategory>(::UtilityCategory)
}

/**
 * The core element wrapping this utility category.
 *
 */
val UtilityCategory.coreElementForUtilityCategory: CoreElement get() =
    CoreElement.fromUtilityCategory(coreUtilityCategory)
