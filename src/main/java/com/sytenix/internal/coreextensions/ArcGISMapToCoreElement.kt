/*
 * Turns an ArcGISMap into its CoreElement by casting the untyped argument and reading an extension
 * property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.coreElementForArcGISMap

/**
 * Converts an [ArcGISMap] to a [CoreElement].
 */
internal object ArcGISMapToCoreElement : (Any?) -> CoreElement {
    /**
     * The cast throws for null or for any other type.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as ArcGISMap).coreElementForArcGISMap
}
