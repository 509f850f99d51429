/*
 * Casts its argument to WmtsTileMatrixSet and returns its coreElementForWmtsTileMatrixSet
 * property. If the argument is null or of another type, the cast throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsTileMatrixSet
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrixSet

internal object WmtsTileMatrixSetToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmtsTileMatrixSet: Any?): CoreElement = (wmtsTileMatrixSet as WmtsTileMatrixSet).coreElementForWmtsTileMatrixSet
}
