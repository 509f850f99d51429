/*
 * Converts a CoreElement's raster cell value into the public RasterCell through
 * RasterCell.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.RasterCell
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda141 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The override narrows the declared Any? result to RasterCell? for direct callers.
     */
    override fun invoke(element: CoreElement): RasterCell? {
        return element.valueAsRasterCell.let {
            RasterCell.Factory.convertToPublic(it)
        }
    }
}
