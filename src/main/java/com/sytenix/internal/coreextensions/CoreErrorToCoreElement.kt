/*
 * Casts its argument to CoreError and wraps it in a CoreElement through CoreElement.fromError.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreError

internal object CoreErrorToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(coreError: Any?): CoreElement = CoreElement.fromError(coreError as CoreError)
}
