/*
 * Converts a core element holding an item resource cache into the public ItemResourceCache via its
 * factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.exportvectortiles.ItemResourceCache

internal val coreElementToItemResourceCache: (CoreElement) -> Any? = { element ->
    ItemResourceCache.Factory.convertToPublic(element.valueAsItemResourceCache)
}
