package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Polyline
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreClosestFacilityRoute
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * The result route for a closest facility task. Contains driving instructions, travel length
 * and time, and the route shape.
 */
public class ClosestFacilityRoute internal constructor(
  internal val coreClosestFacilityRoute: CoreClosestFacilityRoute) {

  /**
   * The ClosestFacilityRoute into a more convenient format for use in the internal Kotlin API.
   */
  internal object Factory : WrappingFactory<CoreClosestFacilityRoute, ClosestFacilityRoute>(::ClosestFacilityRoute)

  /**
   * The curb approach type at the route result's arrival stop.
   */
  public val arrivalCurbApproach: CurbApproach
    get() = CurbApproach.Factory.convertToPublic(coreClosestFacilityRoute.arrivalCurbApproach)

  /**
   * The curb approach type at the route result's departure stop.
   */
  public val departureCurbApproach: CurbApproach
    get() = CurbApproach.Factory.convertToPublic(coreClosestFacilityRoute.departureCurbApproach)

  /**
   * The direction maneuvers for the route result. Contains all the driving instructions and
   * accompanying metadata, such as the maneuver type, text, time, etc.
   */
  public val directionManeuvers: List<DirectionManeuver>
    get() = coreClosestFacilityRoute.directionManeuvers.convertToPublic()

  /**
   * The time an incident arrives at a facility on the route.
   */
  private var _endTime: Instant? = null
  /**
   * The converted Instant is cached only when the core value is non-null. A null end time stores
   * nothing, so every later read asks the core route again.
   */
  public val endTime: Instant?
    get() = _endTime ?: coreClosestFacilityRoute.endTime?.instant?.also { _endTime = it }

  /**
   * The shift in minutes applied to the end time.
   */
  public val endTimeShift: Double
    get() =  coreClosestFacilityRoute.endTimeShift

  /**
   * The travel time in minutes.
   */
  public val travelTime: Double
    get() =  coreClosestFacilityRoute.travelTime

  /**
   * The total time for the route in minutes.
   */
  public val totalTime: Double
    get() =  coreClosestFacilityRoute.totalTime

  /**
   * The total length for the route in meters.
   */
  public val totalLength: Double
    get() =  coreClosestFacilityRoute.totalLength

  /**
   * The shape of the route on the map.
   */
  private var _routeGeometry: Polyline? = null
  /**
   * The first read converts the core geometry. Later reads return that same Polyline object
   * instead of converting again.
   */
  public val routeGeometry: Polyline
    get() = _routeGeometry ?: Polyline.Factory.convertToPublic(coreClosestFacilityRoute.routeGeometry)!!.also {
      // This line stores the converted result so the conversion runs at most once per route.
      _routeGeometry = it
    }

  /**
   * The time an incident left from a facility on the route.
   */
  private var _startTime: Instant? = null
  /**
   * As with endTime, only a non-null start time is cached. A null value is re-read from the core
   * route on each access.
   */
  public val startTime: Instant?
    get() = _startTime ?: coreClosestFacilityRoute.startTime?.instant?.also { _startTime = it }

  /**
   * The shift in minutes applied to the start time.
   */
  public val startTimeShift: Double
    get() = coreClosestFacilityRoute.startTimeShift

  /**
   * Returns the total value for the given impedance attribute.
   *
   * @param attributeName a string representing the impedance attribute name.
   */
  public fun getCost(attributeName: String): Double = coreClosestFacilityRoute.getCost(attributeName)
}
