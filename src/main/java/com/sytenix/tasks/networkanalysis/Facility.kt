package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreFacility
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An input feature used in the network analysis solve operations, often
 * facilities where a supply or a resource is available, or a store or an outlet from where goods
 * may be shipped or distributed.
 */
public class Facility internal constructor(internal val coreFacility: CoreFacility) {

    /**
     * Returns a new object that is a deep copy of this instance.
     */
    public fun clone(): Facility {
        // The core clone is a separate object, so this wraps a new Facility instead of returning
        // this one. The !! turns a null wrap result into a NullPointerException.
        return Factory.convertToPublic(coreFacility.clone())!!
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
        return coreFacility.getAddedCost(attributeName)
    }

    /**
     * Returns or sets a next vehicle side of the road where the facility is located relative
     * to routing direction.
     */
    public var curbApproach: CurbApproach
        get() {
            // Each read converts the current core value, so a change made through the core is seen
            // here. The result is a singleton and can be compared by identity.
            return CurbApproach.Factory.convertToPublic(coreFacility.curbApproach)
        }
        set(value) {
            coreFacility.curbApproach = value.coreCurbApproach
        }

    /**
     * Gets or sets a current vehicle bearing angle in degrees.
     *
     * 0.0 means heading north, 270.0 means heading west.
     */
    public var currentBearing: Double
        get() = coreFacility.currentBearing
        set(value) {
            coreFacility.currentBearing = value
        }

    /**
     * Gets or sets a current vehicle bearing tolerance value in degrees.
     *
     * n degrees defines a range of [bearing - n, bearing + n].
     */
    public var currentBearingTolerance: Double
        get() = coreFacility.currentBearingTolerance
        set(value) {
            // Bearing and tolerance pass to the core unchecked. For example, a bearing of 90.0 and
            // a tolerance of 15.0 give an accepted range of 75.0 to 105.0.
            coreFacility.currentBearingTolerance = value
        }

    /**
     * Gets the distance between the input point geometry and the determined network location.
     */
    public val distanceToNetworkLocation: Double
        get() = coreFacility.distanceToNetworkLocation

    /**
     * Returns or sets a unique Integer identifier for the input feature.
     */
    public var facilityId: Int
        get() = coreFacility.facilityId
        set(value) {
            coreFacility.facilityId = value
        }

    /**
     * Caches the wrapped geometry. It has no setter, so once filled it is never replaced.
     */
    private var _geometry: Point? = null

    /**
     * The input geometry for the Facility object.
     */
    public val geometry: Point?
        get() {
            // Wrapping happens on the first read. If the conversion gives null, the cache stays
            // empty and the core is asked again on the next read.
            if (_geometry == null) {
                _geometry = Point.Factory.convertToPublic(coreFacility.geometry)
            }
            return _geometry
        }

    /**
     * Returns or sets an impedance cutoff value.
     * When traveling along a network, if the impedance exceeds the cutoff's value,
     * the solver stops searching.
     */
    public var impedanceCutoff: Double
        get() = coreFacility.impedanceCutoff
        set(value) {
            coreFacility.impedanceCutoff = value
        }

    /**
     * Gets the status of locating the facility on the network.
     */
    public val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(coreFacility.locationStatus)

    /**
     * Gets or sets the name field value of an input feature.
     * The length of the name can't exceed 255 characters.
     * This field has no impact on the solve operation, but the value is copied
     * onto the result routes, stops, and barrier to make it possible to associate the result with
     * the input feature for which they were generated.
     */
    public var name: String
        get() = coreFacility.name
        set(value) {
            coreFacility.name = value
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
        get() = coreFacility.navigationLatency
        set(value) {
            coreFacility.navigationLatency = value
        }

    /**
     * Gets or sets a speed value in meters per second to be used when multiplying navigation latency.
     * The meter distance is considered to be along the network. This value (in m/s) is converted
     * to the travel mode units.
     */
    public var navigationSpeed: Double
        get() = coreFacility.navigationSpeed
        set(value) {
            // Speed multiplies navigationLatency. For example, a latency of 2.0 s at 10.0 m/s
            // moves the start 20.0 m along the edge, before conversion to travel mode units.
            coreFacility.navigationSpeed = value
        }

    /**
     * Caches the wrapped network location, so repeated reads return the same instance.
     */
    private var _networkLocation: NetworkLocation? = null

    /**
     * Gets or sets a value to specify where the object is located on a network dataset.
     */
    public var networkLocation: NetworkLocation?
        get() {
            // While the cache is null, every read asks the core again, so a location the core
            // fills in later is still picked up.
            if (_networkLocation == null) {
                _networkLocation = NetworkLocation.Factory.convertToPublic(coreFacility.networkLocation)
            }
            return _networkLocation
        }
        set(value) {
            // The cache and the core are both replaced, so a later read does not return a stale
            // wrapper. Passing null clears both, and the next read goes back to the core.
            _networkLocation = value
            coreFacility.networkLocation = value?.coreNetworkLocation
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
        coreFacility.setAddedCost(attributeName, value)
    }

    /**
     * Constructs a new instance of Facility from a given geometry.
     *
     * @param point The geometry describing the place of the input feature. The minimum acceptable
     * geometry type is Point. The geometry must have a valid spatial reference.
     */
    public constructor(point: Point) : this(CoreFacility(point.corePoint))

    /**
     * Wraps a CoreFacility in a new Facility through the internal constructor. clone relies on it.
     */
    internal object Factory : WrappingFactory<CoreFacility, Facility>(::Facility)
}
