/*
 * Casts its argument to WfsFeatureTable and returns its coreElementForWfsFeatureTable property. A
 * null argument or one of another type makes the cast throw.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.WfsFeatureTable
import com.sytenix.data.coreElementForWfsFeatureTable
import com.sytenix.internal.jni.CoreElement

internal object WfsFeatureTableToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wfsFeatureTable: Any?): CoreElement = (wfsFeatureTable as WfsFeatureTable).coreElementForWfsFeatureTable
}
