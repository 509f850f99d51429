/*
 * Turns a core trace result into its public subclass: the core object's type tag picks the
 * subclass, the core object is downcast to match, and that subclass's own factory does the
 * wrapping; a null input gives null.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityElementTraceResult
import com.sytenix.internal.jni.CoreUtilityFunctionTraceResult
import com.sytenix.internal.jni.CoreUtilityGeometryTraceResult
import com.sytenix.internal.jni.CoreUtilityTraceResult
import com.sytenix.internal.jni.CoreUtilityTraceResultObjectType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class UtilityTraceResultFactory : ArcGISFactory<CoreUtilityTraceResult, UtilityTraceResult>() {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun convertToPublic(coreObject: CoreUtilityTraceResult?): UtilityTraceResult? {
        return if (coreObject == null) {
            null
        } else {
            // Each cast below assumes the core object's runtime class agrees with its tag; if it
            // does not, the cast throws ClassCastException.
            when (coreObject.objectType) {
                // The `!!` throws NullPointerException if the subclass factory returns null for a
                // non-null input.
                CoreUtilityTraceResultObjectType.UTILITYELEMENTTRACERESULT -> UtilityElementTraceResult.Factory.convertToPublic(
                    coreObject as CoreUtilityElementTraceResult
                )!!
                CoreUtilityTraceResultObjectType.UTILITYFUNCTIONTRACERESULT -> UtilityFunctionTraceResult.Factory.convertToPublic(
                    coreObject as CoreUtilityFunctionTraceResult
                )!!
                CoreUtilityTraceResultObjectType.UTILITYGEOMETRYTRACERESULT -> UtilityGeometryTraceResult.Factory.convertToPublic(
                    coreObject as CoreUtilityGeometryTraceResult
                )!!
                else -> null
            }
        }
    }
}
