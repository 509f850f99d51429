package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreServiceAreaResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the results of a service area solve. Created by [ServiceAreaTask.solveServiceArea].
 */
public class ServiceAreaResult internal constructor(internal val coreServiceAreaResult: CoreServiceAreaResult) {

    /**
     * The list of service area facilities.
     */
    public val facilities: List<ServiceAreaFacility>
        get() = coreServiceAreaResult.facilities.convertToPublic()

    /**
     * A list of service area messages.
     */
    public val messages: List<String>
        get() = coreServiceAreaResult.messages.convertToPublic()

    /**
     * The list of point barriers used during the solve.
     */
    public val pointBarriers: List<PointBarrier>
        get() = coreServiceAreaResult.pointBarriers.convertToPublic()

    /**
     * The list of polygon barriers used during the solve.
     */
    public val polygonBarriers: List<PolygonBarrier>
        get() = coreServiceAreaResult.polygonBarriers.convertToPublic()

    /**
     * The list of polyline barriers used during the solve.
     */
    public val polylineBarriers: List<PolylineBarrier>
        get() = coreServiceAreaResult.polylineBarriers.convertToPublic()

    /**
     * Gets the result polygons for the given facility.
     */
    public fun getResultPolygons(facilityIndex: Int): List<ServiceAreaPolygon> {
        // facilityIndex goes to the core with no range check here, and a new list is converted on
        // every call.
        return coreServiceAreaResult.getResultPolygons(facilityIndex).convertToPublic()
    }

    /**
     * Gets the result polylines for the given facility.
     */
    public fun getResultPolylines(facilityIndex: Int): List<ServiceAreaPolyline> {
        // Like getResultPolygons: the index is unchecked here and the list is rebuilt on each
        // call.
        return coreServiceAreaResult.getResultPolylines(facilityIndex).convertToPublic()
    }

    /**
     * Builds a ServiceAreaResult around an existing CoreServiceAreaResult, as the solveServiceArea
     * conversion requires.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaResult, ServiceAreaResult>(::ServiceAreaResult)
}
