package com.sytenix.tasks.networkanalysis

import com.sytenix.UnitSystem
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.QueryParameters
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreRouteParameters
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A defined input for a route task.
 */
public class RouteParameters internal constructor(
  internal val coreRouteParameters: CoreRouteParameters
) {

  /**
   * Creates a RouteParameters object.
   */
  public constructor() : this(CoreRouteParameters())

  /**
   * Removes all point barriers set through the [setPointBarriers] method.
   */
  public fun clearPointBarriers() {
    coreRouteParameters.clearPointBarriers()
  }

  /**
   * Removes all polygon barriers set through the [setPolygonBarriers] method.
   */
  public fun clearPolygonBarriers() {
    coreRouteParameters.clearPolygonBarriers()
  }

  /**
   * Removes all polyline barriers set through the [setPolylineBarriers] method.
   */
  public fun clearPolylineBarriers() {
    coreRouteParameters.clearPolylineBarriers()
  }

  /**
   * Remove any stops set on this [RouteParameters] through the [setStops] method.
   */
  public fun clearStops() {
    coreRouteParameters.clearStops()
  }

  /**
   * The names of attributes from the network dataset for which the total cost will be accumulated
   * and returned with the result.
   */
  public val accumulateAttributeNames: List<String>
    get() {
      // The core list is converted on first read, and the same MutableListImpl is returned after
      // that. The isInitialized check keeps that first read from throwing
      // UninitializedPropertyAccessException.
      if (!::_accumulateAttributeNames.isInitialized) {
        _accumulateAttributeNames = coreRouteParameters.accumulateAttributeNames.convertToPublic()
      }
      return _accumulateAttributeNames
    }

  /**
   * Exposed as a read-only List but held as the converted MutableListImpl.
   */
  private lateinit var _accumulateAttributeNames: MutableListImpl<String>

  /**
   * The unit system used for distances in directions when [returnDirections] is enabled.
   */
  public var directionsDistanceUnits: UnitSystem
    get() = UnitSystem.Factory.convertToPublic(coreRouteParameters.directionsDistanceUnits)
    set(value) {
      coreRouteParameters.directionsDistanceUnits = value.coreUnitSystem
    }

  /**
   * Text language to use when creating direction text.
   */
  public var directionsLanguage: String
    get() = coreRouteParameters.directionsLanguage
    set(value) {
      coreRouteParameters.directionsLanguage = value
    }

  /**
   * The style of directions to be returned when [returnDirections] is enabled.
   */
  public var directionsStyle: DirectionsStyle
    get() = DirectionsStyle.Factory.convertToPublic(coreRouteParameters.directionsStyle)
    set(value) {
      coreRouteParameters.directionsStyle = value.coreDirectionsStyle
    }

  /**
   * Specifies whether the solver determines the most efficient order in which to
   * visit the stops while solving the route.
   */
  public var findBestSequence: Boolean
    get() = coreRouteParameters.findBestSequence
    set(value) {
      coreRouteParameters.findBestSequence = value
    }

  /**
   * The output spatial reference of the result geometry, or null if none is set.
   *
   * @see RouteResult.polylineBarriers
   * @see RouteResult.pointBarriers
   * @see RouteResult.polygonBarriers
   */
  public var outputSpatialReference: SpatialReference?
    get() = _outputSpatialReference ?: SpatialReference.Factory.convertToPublic(coreRouteParameters.outputSpatialReference).also {
      // The wrapper is cached only when it is non-null, so a null core reference is read again on
      // every get.
      _outputSpatialReference = it
    }
    set(value) {
      // The cache is set first, so a later get returns the caller's own SpatialReference instance.
      // Assigning null empties the cache and sets the core to null, so the next get reads the core
      // again.
      _outputSpatialReference = value
      coreRouteParameters.outputSpatialReference = value?.coreSpatialReference
    }

  private var _outputSpatialReference: SpatialReference? = null

  /**
   * Specifies whether the first stop is a fixed starting point.
   */
  public var preserveFirstStop: Boolean
    get() = coreRouteParameters.preserveFirstStop
    set(value) {
      coreRouteParameters.preserveFirstStop = value
    }

  /**
   * Specifies whether the last stop is a fixed ending point.
   */
  public var preserveLastStop: Boolean
    get() = coreRouteParameters.preserveLastStop
    set(value) {
      coreRouteParameters.preserveLastStop = value
    }

  /**
   * Whether to generate driving directions.
   */
  public var returnDirections: Boolean
    get() = coreRouteParameters.returnDirections
    set(value) {
      coreRouteParameters.returnDirections = value
    }

  /**
   * Specifies whether point barriers are returned.
   */
  public var returnPointBarriers: Boolean
    get() = coreRouteParameters.returnPointBarriers
    set(value) {
      coreRouteParameters.returnPointBarriers = value
    }

  /**
   * Specifies whether polygon barriers are returned.
   */
  public var returnPolygonBarriers: Boolean
    get() = coreRouteParameters.returnPolygonBarriers
    set(value) {
      coreRouteParameters.returnPolygonBarriers = value
    }

  /**
   * Specifies whether the polyline barriers are returned.
   */
  public var returnPolylineBarriers: Boolean
    get() = coreRouteParameters.returnPolylineBarriers
    set(value) {
      coreRouteParameters.returnPolylineBarriers = value
    }

  /**
   * Whether the task will return routes.
   */
  public var returnRoutes: Boolean
    get() = coreRouteParameters.returnRoutes
    set(value) {
      coreRouteParameters.returnRoutes = value
    }

  /**
   * Whether the task will return stops results.
   */
  public var returnStops: Boolean
    get() = coreRouteParameters.returnStops
    set(value) {
      coreRouteParameters.returnStops = value
    }

  /**
   * The type of route geometry returned in the result.
   */
  public var routeShapeType: RouteShapeType
    get() = RouteShapeType.Factory.convertToPublic(coreRouteParameters.routeShapeType)
    set(value) {
      coreRouteParameters.routeShapeType = value.coreRouteShapeType
    }

  /**
   * Gets the Where clause for searches against the feature source with the specified **sourceName**.
   */
  public fun getSearchWhereClause(sourceName: String): String {
    return coreRouteParameters.getSearchWhereClause(sourceName)
  }

  /**
   * The start time for the route. `null` should be used when no route start time
   * is specified.
   */
  public var startTime: Instant?
    get() = _startTime ?: coreRouteParameters.startTime?.instant.also {
      _startTime = it
    }
    set(value) {
      // Works the same way as outputSpatialReference. The given Instant is kept, and only its core
      // date-time is passed down, so a get returns this Instant without converting back from the
      // core.
      _startTime = value
      coreRouteParameters.startTime = value?.coreDateTime
    }

  private var _startTime: Instant? = null

  /**
   * The travel mode. A `null` value indicates that no
   * travel mode will be set.
   */
  public var travelMode: TravelMode?
    get() = _travelMode ?: TravelMode.Factory.convertToPublic(coreRouteParameters.travelMode).also {
      _travelMode = it
    }
    set(value) {
      // Keeps the caller's TravelMode object so later gets return it. Null clears both the cache
      // and the core travel mode.
      _travelMode = value
      coreRouteParameters.travelMode = value?.coreTravelMode
    }

  private var _travelMode: TravelMode? = null

  /**
   * Set a Where clause against the feature source with the specified **sourceName**.
   */
  public fun setSearchWhereClause(sourceName: String, searchWhereClause: String) {
    coreRouteParameters.setSearchWhereClause(sourceName, searchWhereClause)
  }

  /**
   * Sets the point barriers used to calculate routes from the features of a feature table.
   */
  public fun setPointBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
    // The table and query are passed to the core unchanged, and no features are read here.
    coreRouteParameters.setPointBarriersWithFeatureTable(
      featureTable.coreArcGISFeatureTable,
      queryParameters.coreQueryParameters
    )
  }

  /**
   * Sets the point barriers used to calculate routes.
   */
  public fun setPointBarriers(pointBarriers: Iterable<PointBarrier>) {
    // The barriers are packed into a core vector tagged POINTBARRIER, the element type that
    // matches PointBarrier. The polygon and polyline setters below use their own matching tags.
    coreRouteParameters.setPointBarriers(
      pointBarriers.createCoreVector(
        CoreElementType.POINTBARRIER
      )
    )
  }

  /**
   * Sets the polygon barriers used to calculate routes from the features of a feature table.
   */
  public fun setPolygonBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
    coreRouteParameters.setPolygonBarriersWithFeatureTable(
      featureTable.coreArcGISFeatureTable,
      queryParameters.coreQueryParameters
    )
  }

  /**
   * Sets the polygon barriers used to calculate routes.
   */
  public fun setPolygonBarriers(polygonBarriers: Iterable<PolygonBarrier>) {
    coreRouteParameters.setPolygonBarriers(
      polygonBarriers.createCoreVector(
        CoreElementType.POLYGONBARRIER
      )
    )
  }

  /**
   * Sets the polyline barriers used to calculate routes from the features of a feature table.
   */
  public fun setPolylineBarriers(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
    coreRouteParameters.setPolylineBarriersWithFeatureTable(
      featureTable.coreArcGISFeatureTable,
      queryParameters.coreQueryParameters
    )
  }

  /**
   * Sets the polyline barriers used to calculate routes.
   */
  public fun setPolylineBarriers(lineBarriers: Iterable<PolylineBarrier>) {
    coreRouteParameters.setPolylineBarriers(
      lineBarriers.createCoreVector(
        CoreElementType.POLYLINEBARRIER
      )
    )
  }

  /**
   * Sets the stops to use when solving routes using the specified features.
   *
   * @param featureTable the Feature Table instance that contains feature data for the stops
   * @param queryParameters query parameters for specifying which stops to search using the feature table
   */
  public fun setStops(featureTable: ArcGISFeatureTable, queryParameters: QueryParameters) {
    coreRouteParameters.setStopsWithFeatureTable(
      featureTable.coreArcGISFeatureTable,
      queryParameters.coreQueryParameters
    )
  }

  /**
   * Set the stops that represent the locations visited by the route.
   *
   * @param stops The stops that represent the locations visited by the route.
   */
  public fun setStops(stops: Iterable<Stop>) {
    // Stops are passed down as a core vector tagged STOP. Whether this order is kept depends on
    // findBestSequence, preserveFirstStop and preserveLastStop.
    coreRouteParameters.setStops(stops.createCoreVector(CoreElementType.STOP))
  }

  /**
   * Obtains a copy of the route parameters.
   */
  public fun clone(): RouteParameters {
    // The copy is a new wrapper over the cloned core object. The cached fields here are not
    // carried over, so the copy reads them from its own core on first access. The !! throws
    // NullPointerException if the conversion returns null.
    return Factory.convertToPublic(coreRouteParameters.clone())!!
  }

  /**
   * Builds RouteParameters wrappers from CoreRouteParameters through the internal constructor.
   */
  public object Factory : WrappingFactory<CoreRouteParameters, RouteParameters>(::RouteParameters)
}
