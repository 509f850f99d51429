/*
 * Casts its argument to a ListImpl of any element type and returns the CoreElement that
 * getCoreElementForArray builds from it.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.collections.ListImpl
import com.sytenix.internal.collections.getCoreElementForArray
import com.sytenix.internal.jni.CoreElement

internal object ListImplToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(list: Any?): CoreElement = (list as ListImpl<*>).getCoreElementForArray()
}
