/*
 * Pairs each core analysis type with one singleton object on the public side that keeps its core
 * value, and maps core values back to those singletons. Because each type is a single object,
 * callers can compare results by identity.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreAnalysisType

/**
 * The possible analysis types in the [Analysis] class.
 */
internal sealed class AnalysisType(internal val coreAnalysisType: CoreAnalysisType) {
    internal object Unknown : AnalysisType(CoreAnalysisType.UNKNOWN)
    internal object LocationViewshed : AnalysisType(CoreAnalysisType.LOCATIONVIEWSHED)
    internal object LocationLineOfSight : AnalysisType(CoreAnalysisType.LOCATIONLINEOFSIGHT)
    internal object GeoElementViewshed : AnalysisType(CoreAnalysisType.GEOELEMENTVIEWSHED)
    internal object GeoElementLineOfSight : AnalysisType(CoreAnalysisType.GEOELEMENTLINEOFSIGHT)
    internal object LocationDistanceMeasurement :
        AnalysisType(CoreAnalysisType.LOCATIONDISTANCEMEASUREMENT)

    object Factory {
        fun convertToPublic(coreAnalysisType: CoreAnalysisType): AnalysisType {
            // This when has no else branch, so it compiles only while it names every
            // CoreAnalysisType constant. A new core constant stops the build until a branch for it
            // is added here.
            return when (coreAnalysisType) {
                CoreAnalysisType.UNKNOWN -> Unknown
                CoreAnalysisType.LOCATIONVIEWSHED -> LocationViewshed
                CoreAnalysisType.LOCATIONLINEOFSIGHT -> LocationLineOfSight
                CoreAnalysisType.GEOELEMENTVIEWSHED -> GeoElementViewshed
                CoreAnalysisType.GEOELEMENTLINEOFSIGHT -> GeoElementLineOfSight
                CoreAnalysisType.LOCATIONDISTANCEMEASUREMENT -> LocationDistanceMeasurement
            }
        }
    }
}
