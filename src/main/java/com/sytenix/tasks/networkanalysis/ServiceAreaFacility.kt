package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.Point
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreServiceAreaFacility
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A facility in a service area analysis.
 *
 * A service area is an area that encompasses all the accessible streets (does not
 * cross a one-way street in the wrong direction and does not make an illegal turn,
 * for example), or network junctions that can be reached from a facility within
 * a specified cost. A service area is generated for each facility in the list,
 * and for each cost cutoff. Service areas are also called drive-time areas when
 * the cost attribute is a time unit, and walking distance or walking time areas
 * when the impedance is defined in those units.
 *
 */
public class ServiceAreaFacility internal constructor(internal val coreServiceAreaFacility: CoreServiceAreaFacility) {

    /**
     * Wrapper caches. A null value means "not fetched yet". For networkLocation it is also set
     * directly by the setter.
     */
    private var _geometry: Point? = null
    private var _networkLocation: NetworkLocation? = null

    /**
     * Creates a ServiceAreaFacility with the provided geometry.
     */
    public constructor(point: Point) : this(CoreServiceAreaFacility(point.corePoint))

    /**
     * Returns the value of any added cost for the named cost attribute.
     * The attribute must be listed in the suppliedCostAttributeNames property of the [ServiceAreaParameters]
     * that is submitted when the analysis is performed. Added costs for attributes that are not
     * listed in suppliedCostAttributeNames will be ignored.
     *
     * @param attributeName the name of the cost attribute for which to return the added cost to this facility.
     *                      The attribute name must be listed in the suppliedCostAttributeName property.
     */
    public fun getAddedCost(attributeName: String): Double = coreServiceAreaFacility.getAddedCost(attributeName)

    /**
     * Sets the added cost for the named cost attribute.
     *
     * @param attributeName the name of the cost attribute for which to set the added cost to this facility.
     * @param cost the added cost.
     */
    public fun setAddedCost(attributeName: String, cost: Double) {
        // The added cost is stored on the core facility. This wrapper keeps no copy, so
        // getAddedCost reads back what the core object holds.
        coreServiceAreaFacility.setAddedCost(attributeName, cost)
    }

    /**
     * A specific side of the street from which a facility may be approached. This is
     * useful when the facility is for curb-side pickup. You can prevent a user from
     * making a u-turn at the facility (which is typically illegal) by preventing
     * traversal across the street from which the facility is approached.
     *
     * For example, you can forbid making a U-turn on a pick-up service facility. This
     * way, the service area polygons will only cover streets reachable without
     * performing a U-turn.
     */
    public var curbApproach: CurbApproach
        get() = CurbApproach.Factory.convertToPublic(coreServiceAreaFacility.curbApproach)
        set(value) {
            // Only the core value is stored. The getter converts on every read, so it always
            // reflects the core state.
            coreServiceAreaFacility.curbApproach = value.coreCurbApproach
        }

    /**
     * The current bearing of the entity being navigated.
     */
    public var currentBearing: Double
        get() = coreServiceAreaFacility.currentBearing
        set(value) {
            coreServiceAreaFacility.currentBearing = value
        }

    /**
     * Confidence range for [currentBearing] measured in degrees.
     *
     * This indicates the potential error range for [currentBearing].
     */
    public var currentBearingTolerance: Double
        get() = coreServiceAreaFacility.currentBearingTolerance
        set(value) {
            coreServiceAreaFacility.currentBearingTolerance = value
        }

    /**
     * Returns the distance in meters from any off-network location to the network edge used by this stop.
     */
    public val distanceToNetworkLocation: Double
        get() = coreServiceAreaFacility.distanceToNetworkLocation

    /**
     * An arbitrary ID used for matching to facility records in the analysis result tables.
     */
    public var facilityId: Int
        get() = coreServiceAreaFacility.facilityId
        set(value) {
            // Written straight to the core facility. This is the value used to match rows in the
            // result tables.
            coreServiceAreaFacility.facilityId = value
        }

    /**
     * A geometry representing the location of the facility.
     *
     * May also be used to create a new network location object near this location. Returns null if the ServiceAreaFacility was created with no input geometry and after a service area solve.
     */
    public val geometry: Point?
        get() {
            // The Point is created once and then reused. After a non-null Point is cached, later
            // reads return it without checking the core geometry again, even after a solve.
            if (_geometry == null) {
                _geometry = Point.Factory.convertToPublic(coreServiceAreaFacility.geometry)
            }
            // Null while the core facility has no geometry. The core is asked again on each read
            // until a Point is returned.
            return _geometry
        }

    /**
     * A list of ordered values used for specifying multiple impedance cutoffs at which areas should be generated for this facility.
     * All cutoff values must be expressed in the units of the cost attribute specified by the defaultImpedanceAttributeName.
     */
    public val impedanceCutoffs: List<Double> by lazy {
        // Snapshot taken on first access. The property is a read-only val with no setter, and
        // later core changes to the cutoffs do not appear in this list.
        coreServiceAreaFacility.impedanceCutoffs.convertToPublic()
    }

    /**
     * Indicates the status of the facility's location.
     */
    public val locationStatus: LocationStatus
        get() = LocationStatus.Factory.convertToPublic(coreServiceAreaFacility.locationStatus)

    /**
     * The name of the facility.
     */
    public var name: String
        get() = coreServiceAreaFacility.name
        set(value) {
            coreServiceAreaFacility.name = value
        }

    /**
     * The observed latency in seconds encountered when sending location update information over networks.
     */
    public var navigationLatency: Double
        get() = coreServiceAreaFacility.navigationLatency
        set(value) {
            coreServiceAreaFacility.navigationLatency = value
        }

    /**
     * The current speed of the entity being navigated measured in meters per second.
     */
    public var navigationSpeed: Double
        get() = coreServiceAreaFacility.navigationSpeed
        set(value) {
            coreServiceAreaFacility.navigationSpeed = value
        }

    /**
     * The network location assigned to this facility.
     */
    public var networkLocation: NetworkLocation?
        get() {
            // Only converts when nothing is cached. The cache is filled either here or by the
            // setter.
            if (_networkLocation == null) {
                _networkLocation = NetworkLocation.Factory.convertToPublic(coreServiceAreaFacility.networkLocation)
            }
            return _networkLocation
        }
        set(value) {
            // The cache and the core object are updated together, so the getter returns the same
            // instance that was assigned. Assigning null clears both, and the next read falls back
            // to the core value.
            _networkLocation = value
            // A null value is passed to the core object as null, which detaches any assigned
            // network location.
            coreServiceAreaFacility.networkLocation = value?.coreNetworkLocation
        }

    /**
     * Returns a deep copy of this ServiceAreaFacility.
     */
    public fun clone(): ServiceAreaFacility = Factory.convertToPublic(coreServiceAreaFacility.clone())!!

    /**
     * Object factory for creating an [ServiceAreaFacility] object.
     *
     */
    public object Factory : WrappingFactory<CoreServiceAreaFacility, ServiceAreaFacility>({
        /**
         * Used by the wrapping factory, and by clone(), to wrap a core facility in a new
         * ServiceAreaFacility.
         */
        ServiceAreaFacility(
            it
        )
    })
}
