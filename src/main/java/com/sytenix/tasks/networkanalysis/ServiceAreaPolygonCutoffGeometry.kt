package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaPolygonCutoffGeometry

/**
 * Values that determine whether the geometry of the returned service area polygons or lines
 * looks like rings or disks.
 */
public sealed class ServiceAreaPolygonCutoffGeometry (
    internal val coreServiceAreaPolygonCutoffGeometry: CoreServiceAreaPolygonCutoffGeometry
) {
    /**
     * Ring geometries.
     */
    public object Rings: ServiceAreaPolygonCutoffGeometry(CoreServiceAreaPolygonCutoffGeometry.RINGS)

    /**
     * Disk geometries.
     */
    public object Disks: ServiceAreaPolygonCutoffGeometry(CoreServiceAreaPolygonCutoffGeometry.DISKS)

    public object Factory {
        /**
         * The `when` covers every core value without an `else`. A new core value stops this
         * compiling until it is mapped here. Each value maps to a singleton, so identity
         * comparison works.
         */
        public fun convertToPublic(coreServiceAreaPolygonCutoffGeometry: CoreServiceAreaPolygonCutoffGeometry): ServiceAreaPolygonCutoffGeometry =
            when (coreServiceAreaPolygonCutoffGeometry) {
                CoreServiceAreaPolygonCutoffGeometry.RINGS -> Rings
                CoreServiceAreaPolygonCutoffGeometry.DISKS -> Disks
            }
    }
}
