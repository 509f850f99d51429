package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreStop
import com.sytenix.internal.platformextensions.coreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Represents a stop for use in network analysis tasks such as a route task or
 * a closest facility task.
 */
public class Stop internal constructor(
    internal val coreStop: CoreStop
) {
    /**
     * Creates a stop with the given geometry.
     */
    public constructor(point: Point) : this(CoreStop(point.corePoint))

    /**
     * Creates a clone of the stop.
     */
    public fun clone(): Stop =
        Factory.convertToPublic(coreStop.clone())!!

    /**
     * Looked up in the core object by cost attribute name.
     */
    public fun getAddedCost(attributeName: String): Double =
        coreStop.getAddedCost(attributeName)

    /**
     * Curb approach for arriving at this stop using its network location.
     */
    public val arrivalCurbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreStop.arrivalCurbApproach)

    /**
     * Null means "not fetched yet". A cached non-null time is kept and later core values are not
     * read again, while a null time is fetched again on every read.
     */
    private var _arrivalTime: Instant? = null
    /**
     * Arrival time of this stop if firstStopArrivalTime was specified for the
     * solve operation.
     */
    public val arrivalTime: Instant?
        get() = _arrivalTime ?: coreStop.arrivalTime?.instant.also { _arrivalTime = it }

    /**
     * Output. Shift of the stop’s arrival time from the specified time.
     */
    public val arrivalTimeShift: Double
        get() = coreStop.arrivalTimeShift

    /**
     * Looked up in the core object by cost attribute name, like `getAddedCost`.
     */
    public fun getCumulativeCost(attributeName: String): Double =
        coreStop.getCumulativeCost(attributeName)

    /**
     * Curb approach to use for arriving at and departing from the network
     * location.
     */
    public var curbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreStop.curbApproach)
        set(value) {
            // Only the core enum value is stored. The getter converts it back to a public object
            // on every read.
            coreStop.curbApproach = value.coreCurbApproach
        }

    /**
     * Direction the vehicle is traveling in degrees from due north as it reaches
     * the stop’s geometry.
     */
    public var currentBearing: Double
        get() = coreStop.currentBearing
        set(value) {
            coreStop.currentBearing = value
        }

    /**
     * Angle above and below currentBearing required to sustain a match with
     * a road feature.
     */
    public var currentBearingTolerance: Double
        get() = coreStop.currentBearingTolerance
        set(value) {
            coreStop.currentBearingTolerance = value
        }

    /**
     * Curb approach upon departure from this stop, using its network location.
     */
    public val departureCurbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreStop.departureCurbApproach)

    /**
     * Same caching as `arrivalTime`: the first non-null value is kept, and null is fetched again
     * on each read.
     */
    private var _departureTime: Instant? = null
    /**
     * Departure time of this stop if firstStopDepartureTime was specified for the
     * solve operation.
     */
    public val departureTime: Instant?
        get() = _departureTime ?: coreStop.departureTime?.instant.also { _departureTime = it }

    /**
     * Output. Shift of the stop’s departure time from the specified time.
     */
    public val departureTimeShift: Double
        get() = coreStop.departureTimeShift

    /**
     * The minimum distance required from the location specified by the stop
     * geometry for it to be located on the network.
     */
    public val distanceToNetworkLocation: Double
        get() = coreStop.distanceToNetworkLocation

    /**
     * Caches the wrapper so repeated reads return one `Point` object.
     */
    private var _geometry: Point? = null
    /**
     * The stop’s point geometry.
     */
    public var geometry: Point?
        get() = _geometry ?: Point.Factory.convertToPublic(coreStop.geometry).also { _geometry = it }
        set(value) {
            // The cache is set first so the getter returns the exact `Point` passed in. Setting
            // null clears the cache, so the next read goes to the core again.
            _geometry = value
            // The core stores the point's core object, or null when the geometry is cleared.
            coreStop.geometry = value?.corePoint
        }

    /**
     * Output. Contains information as to whether the location assigned to the stop is valid.
     */
    public val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(coreStop.locationStatus)

    /**
     * The name of the stop feature.
     */
    public var name: String
        get() = coreStop.name
        set(value) {
            coreStop.name = value
        }

    /**
     * Expected delay in seconds between the stop’s location and receiving correction information.
     */
    public var navigationLatency: Double
        get() = coreStop.navigationLatency
        set(value) {
            coreStop.navigationLatency = value
        }

    /**
     * Expected speed in meters per second at which the stop’s geometry travels in relation to the road network.
     */
    public var navigationSpeed: Double
        get() = coreStop.navigationSpeed
        set(value) {
            coreStop.navigationSpeed = value
        }

    /**
     * Same caching as `geometry`: the first converted location is kept and reused.
     */
    private var _networkLocation: NetworkLocation? = null
    /**
     * The network location of the stop.
     */
    public var networkLocation: NetworkLocation?
        get() = _networkLocation ?: NetworkLocation.Factory.convertToPublic(coreStop.networkLocation).also { _networkLocation = it }
        set(value) {
            // Keeps the caller's object, so reading the property returns the same instance that
            // was assigned.
            _networkLocation = value
            coreStop.networkLocation = value?.coreNetworkLocation
        }

    /**
     * Indicates the route target with which the asset is associated.
     */
    public var routeName: String
        get() = coreStop.routeName
        set(value) {
            coreStop.routeName = value
        }

    /**
     * Output. Sequential index assigned to the stop as per its position in the route.
     */
    public val sequence: Int
        get() = coreStop.sequence

    /**
     * Identification value recorded in OutputOrder field after the service stops processing it.
     */
    public var stopId: Int
        get() = coreStop.stopId
        set(value) {
            coreStop.stopId = value
        }

    /**
     * Specifies the behavior of the stop when fulfilling the order.
     */
    public var stopType: StopType
        get() = StopType.Factory.convertToPublic(coreStop.stopType)
        set(value) {
            coreStop.stopType = value.coreStopType
        }

    /**
     * The time-window setters keep the cache and the core date-time in step. The getter converts
     * only when the cache is empty.
     */
    private var _timeWindowEnd: Instant? = null
    /**
     * End of the time window for this stop.
     */
    public var timeWindowEnd: Instant?
        get() = _timeWindowEnd ?: coreStop.timeWindowEnd?.instant.also { _timeWindowEnd = it }
        set(value) {
            _timeWindowEnd = value
            // The `Instant` is converted to a core date-time. Null clears the core value.
            coreStop.timeWindowEnd = value?.coreDateTime
        }

    private var _timeWindowStart: Instant? = null
    /**
     * Start of the time window for this stop.
     */
    public var timeWindowStart: Instant?
        get() = _timeWindowStart ?: coreStop.timeWindowStart?.instant.also { _timeWindowStart = it }
        set(value) {
            // Same pattern as `timeWindowEnd`: the `Instant` is cached, then the converted value
            // is written to the core.
            _timeWindowStart = value
            coreStop.timeWindowStart = value?.coreDateTime
        }

    /**
     * The amount of time the stop let the arrival time exceed the maximum time set by TimeWindowEnd.
     */
    public val violationTime: Double
        get() = coreStop.violationTime

    /**
     * The amount of time spent waiting before service begins.
     */
    public val waitTime: Double
        get() = coreStop.waitTime

    /**
     * Stored in the core per attribute name and read back with `getAddedCost`.
     */
    public fun setAddedCost(
        attributeName: String,
        value: Double
    ) {
        coreStop.setAddedCost(attributeName, value)
    }

    /**
     * Wraps core stops, for example those returned by `clone`.
     */
    internal object Factory : WrappingFactory<CoreStop, Stop>(::Stop)
}
