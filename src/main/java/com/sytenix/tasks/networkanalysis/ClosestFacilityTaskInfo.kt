package com.sytenix.tasks.networkanalysis

import com.sytenix.UnitSystem
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreClosestFacilityTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Represents information about a network's closest facility analysis capabilities.
 */
class ClosestFacilityTaskInfo internal constructor(
    internal val coreClosestFacilityTaskInfo: CoreClosestFacilityTaskInfo
) {

    /**
     * Set on the first read of costAttributes and kept after that. Using lateinit lets the getter
     * check isInitialized instead of comparing against null.
     */
    private lateinit var _costAttributes: MutableDictionaryImpl<String, CostAttribute>
    /**
     * Null here means either the value has not been read yet or the core had none. The getter
     * cannot tell these two cases apart.
     */
    private var _outputSpatialReference: SpatialReference? = null
    private lateinit var _restrictionAttributes: MutableDictionaryImpl<String, RestrictionAttribute>
    /**
     * Same rule as the spatial reference cache: null covers both "not yet read" and "core has no
     * start time".
     */
    private var _startTime: Instant? = null

    /**
     * The attributes that can be used to accumulate cost during the analysis.
     */
    val accumulateAttributeNames: List<String>
        get() = coreClosestFacilityTaskInfo.accumulateAttributeNames.convertToPublic()

    /**
     * The supported cost attributes.
     */
    val costAttributes: Map<String, CostAttribute>
        get() {
            // The map is converted only once. Later reads return this same map, so core changes
            // made after the first read are not seen.
            if (!this::_costAttributes.isInitialized) {
                _costAttributes = coreClosestFacilityTaskInfo.costAttributes.convertToPublic()
            }
            return _costAttributes
        }

    /**
     * The default impedance cutoff.
     */
    val defaultImpedanceCutoff: Double
        get() = coreClosestFacilityTaskInfo.defaultImpedanceCutoff

    /**
     * The default target facility count.
     */
    val defaultTargetFacilityCount: Int
        get() = coreClosestFacilityTaskInfo.defaultTargetFacilityCount

    /**
     * The default travel mode name.
     */
    val defaultTravelModeName: String
        get() = coreClosestFacilityTaskInfo.defaultTravelModeName

    /**
     * The directions distance units.
     */
    val directionsDistanceUnits: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreClosestFacilityTaskInfo.directionsDistanceUnits)

    /**
     * The directions language.
     */
    val directionsLanguage: String
        get() = coreClosestFacilityTaskInfo.directionsLanguage

    /**
     * The directions style to use for navigation.
     */
    val directionsStyle: DirectionsStyle
        get() = DirectionsStyle.Factory.convertToPublic(coreClosestFacilityTaskInfo.directionsStyle)

    /**
     * The way a [ClosestFacilityTask] solver supports the creation of directions.
     */
    val directionsSupport: NetworkDirectionsSupport
        get() = NetworkDirectionsSupport.Factory.convertToPublic(coreClosestFacilityTaskInfo.directionsSupport)

    /**
     * The maximum locating distance.
     */
    val maxLocatingDistance: Double
        get() = coreClosestFacilityTaskInfo.maxLocatingDistance

    /**
     * The network name.
     */
    val networkName: String
        get() = coreClosestFacilityTaskInfo.networkName

    /**
     * The spatial reference of the output geometries.
     */
    val outputSpatialReference: SpatialReference?
        get() {
            // If the core returns null, the cache stays null, so every read calls the core again
            // until it gets a value.
            if (_outputSpatialReference == null) {
                _outputSpatialReference =
                    SpatialReference.Factory.convertToPublic(coreClosestFacilityTaskInfo.outputSpatialReference)
            }
            return _outputSpatialReference
        }

    /**
     * The supported restriction attributes.
     */
    val restrictionAttributes: Map<String, RestrictionAttribute>
        get() {
            if (!this::_restrictionAttributes.isInitialized) {
                _restrictionAttributes = coreClosestFacilityTaskInfo.restrictionAttributes.convertToPublic()
            }
            return _restrictionAttributes
        }

    /**
     * The route shape type.
     */
    val routeShapeType: RouteShapeType
        get() = RouteShapeType.Factory.convertToPublic(coreClosestFacilityTaskInfo.routeShapeType)

    /**
     * The default start time for the solver, or `null` if there is none.
     */
    val startTime: Instant?
        get() {
            // If the core has no start time, nothing is cached and each read queries the core
            // again.
            if (_startTime == null) {
                _startTime = coreClosestFacilityTaskInfo.startTime?.instant
            }
            return _startTime
        }

    /**
     * The start time usage.
     */
    val startTimeUsage: StartTimeUsage
        get() = StartTimeUsage.Factory.convertToPublic(coreClosestFacilityTaskInfo.startTimeUsage)

    /**
     * The list of supported languages.
     */
    val supportedLanguages: List<String>
        get() = coreClosestFacilityTaskInfo.supportedLanguages.convertToPublic()

    /**
     * The supported restriction usage parameter values.
     */
    val supportedRestrictionUsageParameterValues: List<String>
        get() = coreClosestFacilityTaskInfo.supportedRestrictionUsageParameterValues.convertToPublic()

    /**
     * The travel direction.
     */
    val travelDirection: TravelDirection
        get() = TravelDirection.Factory.convertToPublic(coreClosestFacilityTaskInfo.travelDirection)

    /**
     * The travel modes.
     */
    val travelModes: List<TravelMode>
        get() = coreClosestFacilityTaskInfo.travelModes.convertToPublic()

    /**
     * Builds wrappers from core objects through the internal constructor.
     */
    object Factory : WrappingFactory<CoreClosestFacilityTaskInfo, ClosestFacilityTaskInfo>(::ClosestFacilityTaskInfo)

}
