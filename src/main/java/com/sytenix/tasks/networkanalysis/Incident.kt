package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreIncident
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An input feature used in closest facility and service area solve operations.
 * This can be a location or an event that requires service.
 */
public class Incident internal constructor(internal val coreIncident: CoreIncident) {

    /**
     * Returns a new object that is a deep copy of this instance.
     */
    public fun clone(): Incident {
        // The core clone is a separate object, so this wraps a new Incident instead of returning
        // this one. The !! turns a null wrap result into a NullPointerException.
        return Factory.convertToPublic(coreIncident.clone())!!
    }

    /**
     * Returns the added cost for a specified cost attribute.
     * It associated cost values with the cost attribute by name.
     *
     * @param attributeName the name of the attribute to return the added cost value for
     *
     * @return the added cost for the specified attribute
     */
    public fun getAddedCost(attributeName: String): Double {
        return coreIncident.getAddedCost(attributeName)
    }

    /**
     * Returns or sets a next vehicle side of the road where the incident is located relative
     * to routing direction.
     */
    public var curbApproach: CurbApproach
        get() {
            // Each read converts the current core value, so a change made through the core is seen
            // here. The result is a singleton and can be compared by identity.
            return CurbApproach.Factory.convertToPublic(coreIncident.curbApproach)
        }
        set(value) {
            coreIncident.curbApproach = value.coreCurbApproach
        }

    /**
     * Gets or sets a current vehicle bearing angle in degrees.
     *
     * 0.0 means heading north, 270.0 means heading west.
     */
    public var currentBearing: Double
        get() = coreIncident.currentBearing
        set(value) {
            coreIncident.currentBearing = value
        }

    /**
     * Gets or sets a current vehicle bearing tolerance value in degrees.
     *
     * n degrees defines a range of [bearing - n, bearing + n].
     */
    public var currentBearingTolerance: Double
        get() = coreIncident.currentBearingTolerance
        set(value) {
            // Bearing and tolerance pass to the core unchecked. For example, a bearing of 270.0
            // and a tolerance of 10.0 give an accepted range of 260.0 to 280.0.
            coreIncident.currentBearingTolerance = value
        }

    /**
     * The distance between the determined network location and the original input point geometry.
     */
    public val distanceToNetworkLocation: Double
        get() = coreIncident.distanceToNetworkLocation

    /**
     * Caches the wrapped geometry. It has no setter, so once filled it is never replaced.
     */
    private var _geometry: Point? = null

    /**
     * The input geometry for the Incident object.
     */
    public val geometry: Point?
        get() {
            // Wrapping happens on the first read. If the conversion gives null, the cache stays
            // empty and the core is asked again on the next read.
            if (_geometry == null) {
                _geometry = Point.Factory.convertToPublic(coreIncident.geometry)
            }
            return _geometry
        }

    /**
     * Specifies an impedance cutoff value.
     * When traveling along a network, if the impedance exceeds the cutoff’s value,
     * the solver stops searching.
     */
    public var impedanceCutoff: Double
        get() = coreIncident.impedanceCutoff
        set(value) {
            coreIncident.impedanceCutoff = value
        }

    /**
     * Returns or sets a unique Integer identifier for the input feature.
     */
    public var incidentId: Int
        get() = coreIncident.incidentId
        set(value) {
            coreIncident.incidentId = value
        }

    /**
     * Gets the status of locating the incident on the network.
     */
    public val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(coreIncident.locationStatus)

    /**
     * Gets or sets the name field value of an input feature.
     *
     * The length of the name can't exceed 255 characters. This field has no impact on the solve
     * operation, but the value is copied onto the result routes, stops, and barrier to make it
     * possible to associate the result with the input feature for which they were generated.
     */
    public var name: String
        get() = coreIncident.name
        set(value) {
            coreIncident.name = value
        }

    /**
     * Gets or sets a duration value in seconds which is added to the network location
     * input parameter, allowing for compensation in vehicle navigation latency
     * (if lateral offset is not set to 0).
     *
     * If the value is set to a negative number or 0 then travel starts from the initially
     * determined network location.
     *
     * If a positive number is set, the first move of the vehicle is used to determine candidate edges
     * (Network layer features that the user could be traveling on.).
     * This determines the candidate edge chosen to be the correct one.
     * The speed of travel is multiplied by the delay value to determine a distance along
     * the edge to travel from the network location to get the correct starting point.
     *
     */
    public var navigationLatency: Double
        get() = coreIncident.navigationLatency
        set(value) {
            coreIncident.navigationLatency = value
        }

    /**
     * Gets or sets a speed value in meters per second to be used when multiplying navigation latency.
     * The meter distance is considered to be along the network. This value (in m/s) is converted
     * to the travel mode units.
     */
    public var navigationSpeed: Double
        get() = coreIncident.navigationSpeed
        set(value) {
            // Speed multiplies navigationLatency. For example, a latency of 3.0 s at 5.0 m/s moves
            // the start 15.0 m along the edge, before conversion to travel mode units.
            coreIncident.navigationSpeed = value
        }

    /**
     * Caches the wrapped network location, so repeated reads return the same instance.
     */
    private var _networkLocation: NetworkLocation? = null

    /**
     * Gets or sets a value to specify where the object is located on the network dataset.
     */
    public var networkLocation: NetworkLocation?
        get() {
            // While the cache is null, every read asks the core again, so a location the core
            // fills in later is still picked up.
            if (_networkLocation == null) {
                _networkLocation = NetworkLocation.Factory.convertToPublic(coreIncident.networkLocation)
            }
            return _networkLocation
        }
        set(value) {
            // The cache and the core are both replaced, so a later read does not return a stale
            // wrapper. Passing null clears both, and the next read goes back to the core.
            _networkLocation = value
            coreIncident.networkLocation = value?.coreNetworkLocation
        }

    /**
     * Gets or sets a maximum number of routes that are searched.
     */
    public var targetFacilityCount: Int
        get() = coreIncident.targetFacilityCount
        set(value) {
            // The count goes straight to the core with no range check on this side.
            coreIncident.targetFacilityCount = value
        }

    /**
     * Sets the value of the added cost for a specified cost attribute.
     * It associated cost values with the cost attribute by name.
     *
     * @param attributeName the name of the attribute to set the added cost value for
     * @param value the double value to be set as the added cost
     */
    public fun setAddedCost(attributeName: String, value: Double) {
        // Added costs are keyed by attribute name. getAddedCost with the same name reads this
        // value back.
        coreIncident.setAddedCost(attributeName, value)
    }

    /**
     * Constructs a new instance of Incident from a given geometry.
     *
     * @param point The geometry of the incident. The minimum acceptable geometry type
     * is [Point]. The geometry must have a valid spatial reference.
     */
    public constructor(point: Point) : this(CoreIncident(point.corePoint))

    /**
     * Wraps a CoreIncident in a new Incident through the internal constructor. clone relies on it.
     */
    internal object Factory : WrappingFactory<CoreIncident, Incident>(::Incident)
}
