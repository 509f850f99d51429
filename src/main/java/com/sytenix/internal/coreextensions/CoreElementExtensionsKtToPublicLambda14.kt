/*
 * Converts a CoreElement's class break value into the public ClassBreak through
 * ClassBreak.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.ClassBreak
import kotlin.jvm.internal.Lambda

/**
 * Arity 1 in the Lambda base matches the single CoreElement parameter of invoke.
 */
internal object CoreElementExtensionsKtToPublicLambda14 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): ClassBreak? {
        return element.valueAsClassBreak.let {
            ClassBreak.Factory.convertToPublic(it)
        }
    }
}
