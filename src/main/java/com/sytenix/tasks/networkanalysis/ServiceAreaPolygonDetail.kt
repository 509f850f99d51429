/*
 * Mirrors the core polygon-detail values as a sealed class with one singleton per level, each
 * holding its core value; ServiceAreaParameters.polygonDetail reads that value when set and uses
 * the Factory to map back when read.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaPolygonDetail

/**
 * The level of detail of the resulting service area polygons.
 */
public sealed class ServiceAreaPolygonDetail(internal val coreServiceAreaPolygonDetail: CoreServiceAreaPolygonDetail) {

    /** Generalized polygon detail. */
    public object Generalized : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.GENERALIZED)

    /** Standard polygon detail. */
    public object Standard : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.STANDARD)

    /** High polygon detail. */
    public object High : ServiceAreaPolygonDetail(CoreServiceAreaPolygonDetail.HIGH)

    public object Factory {
        public fun convertToPublic(coreServiceAreaPolygonDetail: CoreServiceAreaPolygonDetail): ServiceAreaPolygonDetail {
            // The when has no else branch, so it compiles only while it covers every core value,
            // and each new core level needs a branch here.
            return when(coreServiceAreaPolygonDetail) {
                CoreServiceAreaPolygonDetail.GENERALIZED -> Generalized
                CoreServiceAreaPolygonDetail.STANDARD -> Standard
                CoreServiceAreaPolygonDetail.HIGH -> High
            }
        }
    }
}
