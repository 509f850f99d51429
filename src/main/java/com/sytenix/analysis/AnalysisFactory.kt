/*
 * Converts a core analysis handle into its public Analysis subclass by reading the type the handle
 * reports and passing it to that subclass's own factory. Each branch casts the handle to the
 * matching core class, so the reported type and the handle's real class must agree, or the cast
 * throws. A null handle, and any type with no branch (such as UNKNOWN), yields null.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysis
import com.sytenix.internal.jni.CoreAnalysisType
import com.sytenix.internal.jni.CoreGeoElementLineOfSight
import com.sytenix.internal.jni.CoreGeoElementViewshed
import com.sytenix.internal.jni.CoreLocationDistanceMeasurement
import com.sytenix.internal.jni.CoreLocationLineOfSight
import com.sytenix.internal.jni.CoreLocationViewshed
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory object that is used to convert [CoreAnalysis] into [Analysis].
 */
internal open class AnalysisFactory : ArcGISFactory<CoreAnalysis, Analysis>() {
    public override fun convertToPublic(coreObject: CoreAnalysis?): Analysis? {
        var analysis: Analysis? = null
        if (coreObject != null) {
            // The !! in each branch asserts that a subclass factory gives back a wrapper for a
            // non-null handle. If it returns null, a NullPointerException is thrown instead of a
            // null result.
            when (coreObject.objectType) {
                CoreAnalysisType.GEOELEMENTLINEOFSIGHT -> {
                    analysis = GeoElementLineOfSight.Factory.convertToPublic(coreObject as CoreGeoElementLineOfSight)!!
                }

                CoreAnalysisType.GEOELEMENTVIEWSHED -> {
                    analysis = GeoElementViewshed.Factory.convertToPublic(coreObject as CoreGeoElementViewshed)!!
                }

                CoreAnalysisType.LOCATIONDISTANCEMEASUREMENT -> {
                    analysis =
                        LocationDistanceMeasurement.Factory.convertToPublic(coreObject as CoreLocationDistanceMeasurement)!!
                }

                CoreAnalysisType.LOCATIONLINEOFSIGHT -> {
                    analysis = LocationLineOfSight.Factory.convertToPublic(coreObject as CoreLocationLineOfSight)!!
                }

                CoreAnalysisType.LOCATIONVIEWSHED -> {
                    analysis = LocationViewshed.Factory.convertToPublic(coreObject as CoreLocationViewshed)!!
                }
                else -> {}
            }
        }
        // Stays null only when no branch ran.
        return analysis
    }
}
