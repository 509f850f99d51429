/*
 * Turns a native stretch-parameters object into its public wrapper by reading the type it reports,
 * casting it to the matching native class and handing it to that class's own factory.
 * StretchParameters.Factory extends this class, so lookups through the base type use the same
 * dispatch.
 */
package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreHistogramEqualizationStretchParameters
import com.sytenix.internal.jni.CoreMinMaxStretchParameters
import com.sytenix.internal.jni.CorePercentClipStretchParameters
import com.sytenix.internal.jni.CoreStandardDeviationStretchParameters
import com.sytenix.internal.jni.CoreStretchParameters
import com.sytenix.internal.jni.CoreStretchParametersType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class StretchParametersFactory: ArcGISFactory<CoreStretchParameters, StretchParameters?>() {
    /**
     * Create a StretchParameters object from a CoreStretchParameters object.
     *
     * @param coreObject CoreStretchParameters object
     * @return StretchParameters object, or null for a null or unsupported type
     */
    override fun convertToPublic(coreObject: CoreStretchParameters?): StretchParameters? {
        if (coreObject == null) return null
        // Each cast relies on objectType matching the object's real class; a mismatch throws
        // ClassCastException. UNKNOWN has no case and falls to the else branch, giving null.
        return when (coreObject.objectType) {
            // The !! makes a null from the per-type factory throw NullPointerException instead of
            // returning null.
            CoreStretchParametersType.HISTOGRAMEQUALIZATIONSTRETCHPARAMETERS -> HistogramEqualizationStretchParameters.Factory.convertToPublic(
                coreObject as CoreHistogramEqualizationStretchParameters
            )!!
            CoreStretchParametersType.MINMAXSTRETCHPARAMETERS -> MinMaxStretchParameters.Factory.convertToPublic(
                coreObject as CoreMinMaxStretchParameters
            )!!
            CoreStretchParametersType.PERCENTCLIPSTRETCHPARAMETERS -> PercentClipStretchParameters.Factory.convertToPublic(
                coreObject as CorePercentClipStretchParameters
            )!!
            CoreStretchParametersType.STANDARDDEVIATIONSTRETCHPARAMETERS -> StandardDeviationStretchParameters.Factory.convertToPublic(
                coreObject as CoreStandardDeviationStretchParameters
            )!!
            else -> null
        }
    }
}
