/*
 * Casts its argument to WmtsTileMatrix and returns its coreElementForWmtsTileMatrix property. The
 * object holds no state, so one instance serves every caller.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.WmtsTileMatrix
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrix

internal object WmtsTileMatrixToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(wmtsTileMatrix: Any?): CoreElement = (wmtsTileMatrix as WmtsTileMatrix).coreElementForWmtsTileMatrix
}
