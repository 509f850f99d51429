package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreRoute
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A route and its properties.
 */
public class Route internal constructor(
  internal val coreRoute: CoreRoute,
) {
  /**
   * The aggregated cost of the route for the specified cost attribute.
   */
  public fun getCost(attributeName: String): Double = coreRoute.getCost(attributeName)

  /**
   * The direction maneuvers for the route.
   *
   * @see [routeGeometry]
   */
  public val directionManeuvers: List<DirectionManeuver>
    get() = coreRoute.directionManeuvers.convertToPublic()

  /**
   * The time the route ends, or null if there is none.
   *
   * @see [startTimeShift]
   * @see [endTimeShift]
   */
  public val endTime: Instant?
    get() = _endTime ?: coreRoute.endTime?.instant.also {
      // Only a non-null Instant is cached. While the core end time is null, every read asks the
      // core again. Once an Instant is cached, later core changes are never seen.
      _endTime = it
    }

  /**
   * Backing cache for endTime; null means either not read yet or no end time.
   */
  private var _endTime: Instant? = null

  /**
   * The time shift in which the [endTime] of the route is displayed.
   *
   * @see [startTimeShift]
   */
  public val endTimeShift: Double
    get() = coreRoute.endTimeShift

  /**
   * The geometry of the route, or null if there is none.
   *
   * @see [directionManeuvers]
   */
  public val routeGeometry: Polyline?
    get() = _routeGeometry ?: Polyline.Factory.convertToPublic(coreRoute.routeGeometry).also {
      // Caching works as for endTime. A null geometry is not remembered, so convertToPublic runs
      // again on each read until a polyline comes back.
      _routeGeometry = it
    }

  private var _routeGeometry: Polyline? = null

  /**
   * The name of the route.
   */
  public val routeName: String
    get() = coreRoute.routeName

  /**
   * The time the route starts, or null if there is none.
   *
   * @see [startTimeShift]
   * @see [endTimeShift]
   */
  public val startTime: Instant?
    get() = _startTime ?: coreRoute.startTime?.instant.also {
      // Cached like endTime; startTime and endTime are filled separately.
      _startTime = it
    }

  private var _startTime: Instant? = null

  /**
   * The time shift in which the [startTime] of the route is displayed.
   *
   * @see [endTimeShift]
   */
  public val startTimeShift: Double
    get() = coreRoute.startTimeShift

  /**
   * The stops of the route.
   */
  public val stops: List<Stop>
    get() = coreRoute.stops.convertToPublic()

  /**
   * The total length of the route.
   *
   * @see [totalTime]
   */
  public val totalLength: Double
    get() = coreRoute.totalLength

  /**
   * The total time of the route.
   *
   * @see [totalLength]
   */
  public val totalTime: Double
    get() = coreRoute.totalTime

  /**
   * The travel time of the route.
   *
   * @see [totalTime]
   */
  public val travelTime: Double
    get() = coreRoute.travelTime

  /**
   * The violation time of the route.
   */
  public val violationTime: Double
    get() = coreRoute.violationTime

  /**
   * The wait time of the route.
   *
   * @see totalTime
   */
  public val waitTime: Double
    get() = coreRoute.waitTime

  /**
   * Builds Route wrappers from CoreRoute through the internal constructor.
   */
  public object Factory : WrappingFactory<CoreRoute, Route>(::Route)
}
