package com.sytenix.tasks.networkanalysis

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreServiceAreaParameters
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Represents the input parameters for a Service Area task. The Service Area task calculates the
 * areas that can be reached from the input facilities based on travel cost.
 *
 * You must specify input facilities by using ServiceAreaParameters.setFacilities.
 * In addition to facilities, there are optional parameters you can set --- for example,
 * "defaultImpedanceCutoffs" for determining the size of the service areas, "travelMode" for
 * specifying the travel mode used for the analysis, and "startTime" for specifying the time of day
 * at which the travel occurs.
 */
public class ServiceAreaParameters internal constructor(internal val coreServiceAreaParameters: CoreServiceAreaParameters) {

    /** Clears the input facilities. */
    public fun clearFacilities() {
        coreServiceAreaParameters.clearFacilities()
    }

    /** Clears the input point barriers. */
    public fun clearPointBarriers() {
        coreServiceAreaParameters.clearPointBarriers()
    }

    /** Clears the input polygon barriers. */
    public fun clearPolygonBarriers() {
        coreServiceAreaParameters.clearPolygonBarriers()
    }

    /** Clears the input polyline barriers. */
    public fun clearPolylineBarriers() {
        coreServiceAreaParameters.clearPolylineBarriers()
    }

    /** Creates a copy of this ServiceAreaParameters instance. */
    public fun clone(): ServiceAreaParameters {
        // The copy is made on the core side and gets its own wrapper, so it starts with none of
        // this instance's cached lists, time, travel mode or spatial reference. The `!!` throws if
        // the factory returns null.
        return Factory.convertToPublic(coreServiceAreaParameters.clone())!!
    }

    /**
     * The list of the names of the attributes over which accumulation should occur.
     */
    public val accumulateAttributeNames: List<String> get() {
        // The wrapped list is cached on first read. Later reads return the same list object
        // instead of wrapping the core list again.
        return _accumulateAttributeNames ?:
            coreServiceAreaParameters.accumulateAttributeNames.convertToPublic<String>().also {
                _accumulateAttributeNames = it
            }
    }
    private var _accumulateAttributeNames: MutableListImpl<String>? = null

    /**
     * The list of travel ranges (in [TravelMode.impedance] units) that accumulate along each
     * network line.
     */
    public val defaultImpedanceCutoffs: List<Double> get() {
        // Same caching as accumulateAttributeNames. Every read after the first returns the same
        // list wrapper.
        return _defaultImpedanceCutoffs ?:
            coreServiceAreaParameters.defaultImpedanceCutoffs.convertToPublic<Double>().also {
                _defaultImpedanceCutoffs = it
            }
    }
    private var _defaultImpedanceCutoffs: MutableListImpl<Double>? = null

    /**
     * The geometry type for the service area polygon.
     */
    public var geometryAtCutoff: ServiceAreaPolygonCutoffGeometry
        get() = ServiceAreaPolygonCutoffGeometry.Factory.convertToPublic(coreServiceAreaParameters.geometryAtCutoff)
        set(value) {
            coreServiceAreaParameters.geometryAtCutoff = value.coreServiceAreaPolygonCutoffGeometry
        }

    /**
     * The geometry type used when the service areas (polygons or lines) from two different facilities overlap.
     */
    public var geometryAtOverlap: ServiceAreaOverlapGeometry
        get() = ServiceAreaOverlapGeometry.Factory.convertToPublic(coreServiceAreaParameters.geometryAtOverlap)
        set(value) {
            coreServiceAreaParameters.geometryAtOverlap = value.coreServiceAreaOverlapGeometry
        }

    /**
     * The desired spatial reference of the output.
     */
    public var outputSpatialReference: SpatialReference?
        get() {
            // If the core value is null, `also` stores null. The cache stays empty and the next
            // read converts again until a non-null value is found.
            return _outputSpatialReference ?:
            SpatialReference.Factory.convertToPublic(coreServiceAreaParameters.outputSpatialReference).also {
                _outputSpatialReference = it
            }
        }
        set(value) {
            // The cache is set before the core value, so a later read returns the exact object
            // passed in. Setting null clears the cache, and the next read goes back to the core
            // value.
            _outputSpatialReference = value
            coreServiceAreaParameters.outputSpatialReference = value?.coreSpatialReference
        }
    private var _outputSpatialReference : SpatialReference? = null

    /**
     * The distance beyond which polygons are disaggregated in the output.
     */
    public var polygonBufferDistance: Double
        get() = coreServiceAreaParameters.polygonBufferDistance
        set(value) {
            coreServiceAreaParameters.polygonBufferDistance = value
        }

    /** The detail of the resultant polygons. */
    public var polygonDetail: ServiceAreaPolygonDetail
        get() = ServiceAreaPolygonDetail.Factory.convertToPublic(coreServiceAreaParameters.polygonDetail)
        set(value) {
            coreServiceAreaParameters.polygonDetail = value.coreServiceAreaPolygonDetail
        }


    /**
     * A Boolean value indicating whether point barriers used in the analysis will be returned by
     * the service as the output result.
     */
    public var returnPointBarriers: Boolean
        get() = coreServiceAreaParameters.returnPointBarriers
        set(value) {
            coreServiceAreaParameters.returnPointBarriers = value
        }

    /**
     * A Boolean value indicating whether polygon barriers used in the analysis will be returned by
     * the service as the output result.
     */
    public var returnPolygonBarriers: Boolean
        get() = coreServiceAreaParameters.returnPolygonBarriers
        set(value) {
            coreServiceAreaParameters.returnPolygonBarriers = value
        }

    /**
     * A Boolean value indicating whether to return generated service area polygons
     * as the output result.
     */
    public var returnPolygons: Boolean
        get() = coreServiceAreaParameters.returnPolygons
        set(value) {
            coreServiceAreaParameters.returnPolygons = value
        }

    /**
     * A Boolean value indicating whether polyline barriers used in the analysis will be returned by
     * the service as the output result.
     */
    public var returnPolylineBarriers: Boolean
        get() = coreServiceAreaParameters.returnPolylineBarriers
        set(value) {
            coreServiceAreaParameters.returnPolylineBarriers = value
        }

    /**
     * Indicates whether to return lines delineating generated service areas as the output result.
     */
    public var returnPolylines: Boolean
        get() = coreServiceAreaParameters.returnPolylines
        set(value) {
            coreServiceAreaParameters.returnPolylines = value
        }

    /**
     * Gets the query filter used by the search service for snapping point inputs on the given source.
     */
    public fun getSearchWhereClause(sourceName: String): String {
        return coreServiceAreaParameters.getSearchWhereClause(sourceName)
    }

    /**
     * The time used with the travel mode's time attribute. The result features are calculated
     * with respect to traffic speeds for the day of the week and time of day specified here.
     */
    public var startTime: Instant?
        get() {
            // `also` runs even when the core time is null, storing null. Each read then retries
            // the core value until one is set.
            return _startTime ?:
                coreServiceAreaParameters.startTime?.instant.also {
                    _startTime = it
                }
        }
        set(value) {
            // Keeping the caller's Instant means a read returns the value that was set rather than
            // one converted back from the core date-time.
            _startTime = value
            coreServiceAreaParameters.startTime = value?.coreDateTime
        }
    private var _startTime: Instant? = null

    /**
     * This property can be used to choose candidates in the direction of travel.
     */
    public var travelDirection: TravelDirection
        get() = TravelDirection.Factory.convertToPublic(coreServiceAreaParameters.travelDirection)
        set(value) {
            coreServiceAreaParameters.travelDirection = value.coreTravelDirection
        }

    /**
     * The travel mode used for the analysis.
     */
    public var travelMode: TravelMode?
        get() {
            // As with the other cached properties, a null travel mode is not kept. Each read
            // re-queries the core until a mode is present.
            return _travelMode ?:
                TravelMode.Factory.convertToPublic(coreServiceAreaParameters.travelMode).also {
                    _travelMode = it
                }
        }
        set(value) {
            // The cache is updated with the core value, so reads return this same TravelMode
            // object.
            _travelMode = value
            coreServiceAreaParameters.travelMode = value?.coreTravelMode
        }
    private var _travelMode: TravelMode? = null

    /**
     * Sets the input facilities using a featureTable and query parameters.
     */
    public fun setFacilities(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        // Only the features picked by the query parameters become facilities.
        coreServiceAreaParameters.setFacilitiesWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /** Sets the input facilities from an iterable input object.
     */
    public fun setFacilities(facilities: Iterable<ServiceAreaFacility>) {
        // Every element of the iterable goes into a core vector tagged as service area facilities.
        // An empty iterable gives an empty vector.
        coreServiceAreaParameters.setFacilities(facilities.createCoreVector(CoreElementType.SERVICEAREAFACILITY))
    }

    /**
     * Sets the input point barriers by using a featureTable and query parameters.
     */
    public fun setPointBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        coreServiceAreaParameters.setPointBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Sets the input point barriers from an iterable input object.
     */
    public fun setPointBarriers(pointBarriers: Iterable<PointBarrier>) {
        coreServiceAreaParameters.setPointBarriers(pointBarriers.createCoreVector(CoreElementType.POINTBARRIER))
    }

    /**
     * Sets the input polygon barriers by using a featureTable and query parameters.
     */
    public fun setPolygonBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        coreServiceAreaParameters.setPolygonBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Sets the input polygon barriers from an iterable input object.
     */
    public fun setPolygonBarriers(polygonBarriers: Iterable<PolygonBarrier>){
        coreServiceAreaParameters.setPolygonBarriers(polygonBarriers.createCoreVector(CoreElementType.POLYGONBARRIER))
    }

    /**
     * Sets the input polyline barriers by using FeatureTable and query parameters.
     */
    public fun setPolylineBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
        coreServiceAreaParameters.setPolylineBarriersWithFeatureTable(
            featureTable.coreArcGISFeatureTable,
            queryParameters.coreQueryParameters
        )
    }

    /**
     * Sets input polyline barriers from an iterable input object with PolylineBarrier.
     */
    public fun setPolylineBarriers(lineBarriers: Iterable<PolylineBarrier>) {
        coreServiceAreaParameters.setPolylineBarriers(lineBarriers.createCoreVector(CoreElementType.POLYLINEBARRIER))
    }

    /**
     * Sets the where clause used by the search service to locate inputs on the snapping layer
     * with the given name.
     *
     * @param sourceName the name of the layer to set the where clause for.
     * @param searchWhereClause the where clause to set.
     */
    public fun setSearchWhereClause(sourceName: String, searchWhereClause: String) {
        coreServiceAreaParameters.setSearchWhereClause(sourceName, searchWhereClause)
    }

    /**
     * Wraps an existing core object without copying it. clone uses this to wrap the core copy.
     */
    public object Factory : WrappingFactory<CoreServiceAreaParameters, ServiceAreaParameters>({ ServiceAreaParameters(it) })
}
