package com.sytenix.tasks.networkanalysis

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreServiceAreaTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Provides access to the ServiceAreaTaskInfo class which describes the ServiceArea Task parameters.
 */
public class ServiceAreaTaskInfo internal constructor(
    internal val coreServiceAreaTaskInfo: CoreServiceAreaTaskInfo
) {

    /**
     * Names of the attributes to accumulate during the analysis.
     */
    public val accumulateAttributeNames: List<String>
        get() = coreServiceAreaTaskInfo.accumulateAttributeNames.convertToPublic()

    /**
     * Cached on first read: the core dictionary is converted once, and later reads return that
     * same map object.
     */
    private lateinit var _costAttributes: MutableDictionaryImpl<String, CostAttribute>
    /**
     * List of attributes that can be used as impedance cost for analysis.
     */
    public val costAttributes: Map<String, CostAttribute>
        get() {
            // `isInitialized` on the property reference is the only way to test a `lateinit` field
            // without it throwing.
            if (!::_costAttributes.isInitialized) {
                _costAttributes = coreServiceAreaTaskInfo.costAttributes.convertToPublic()
            }
            return _costAttributes
        }

    /**
     * List of default impedance cutoff values.
     */
    public val defaultImpedanceCutoffs: List<Double>
        get() = coreServiceAreaTaskInfo.defaultImpedanceCutoffs.convertToPublic()

    /**
     * Default travel mode name.
     */
    public val defaultTravelModeName: String
        get() = coreServiceAreaTaskInfo.defaultTravelModeName

    /**
     * Data type of the polygons returned at cutoff locations.
     */
    public val geometryAtCutoff: ServiceAreaPolygonCutoffGeometry
        get() = ServiceAreaPolygonCutoffGeometry.Factory.convertToPublic(coreServiceAreaTaskInfo.geometryAtCutoff)

    /**
     * Data type of the polygons returned at overlap locations.
     */
    public val geometryAtOverlap: ServiceAreaOverlapGeometry
        get() = ServiceAreaOverlapGeometry.Factory.convertToPublic(coreServiceAreaTaskInfo.geometryAtOverlap)

    /**
     * Max distance a facility can be located from an input point.
     */
    public val maxLocatingDistance: Double
        get() = coreServiceAreaTaskInfo.maxLocatingDistance

    /**
     * Name of the dataset used for the network service area.
     */
    public val networkName: String
        get() = coreServiceAreaTaskInfo.networkName

    /**
     * Null means "not fetched yet", so a null spatial reference from the core is looked up again
     * on every read.
     */
    private var _outputSpatialReference: SpatialReference? = null
    /**
     * The spatial reference of the output polygons.
     */
    public val outputSpatialReference: SpatialReference?
        get() {
            // Once a non-null value is stored it is returned from then on, without asking the core
            // object again.
            if (_outputSpatialReference == null) {
                _outputSpatialReference = SpatialReference.Factory.convertToPublic(coreServiceAreaTaskInfo.outputSpatialReference)
            }
            return _outputSpatialReference
        }

    /**
     * Specifies the polygon buffer to highlight an area around the generated polylines.
     */
    public val polygonBufferDistance: Double
        get() = coreServiceAreaTaskInfo.polygonBufferDistance

    /**
     * Determines how many vertices are included in the polygon generation.
     */
    public val polygonDetail: ServiceAreaPolygonDetail
        get() = ServiceAreaPolygonDetail.Factory.convertToPublic(coreServiceAreaTaskInfo.polygonDetail)

    /**
     * Same lazy caching as `costAttributes`: converted once, then the stored map is returned on
     * each read.
     */
    private lateinit var _restrictionAttributes: MutableDictionaryImpl<String, RestrictionAttribute>
    /**
     * List of attributes that can be used as restrictions for analysis.
     */
    public val restrictionAttributes: Map<String, RestrictionAttribute>
        get() {
            if (!::_restrictionAttributes.isInitialized) {
                _restrictionAttributes = coreServiceAreaTaskInfo.restrictionAttributes.convertToPublic()
            }
            return _restrictionAttributes
        }

    /**
     * Defines if a service solve operation returns polygons.
     */
    public val returnPolygons: Boolean
        get() = coreServiceAreaTaskInfo.returnPolygons

    /**
     * Defines if a service solve operation returns polylines.
     */
    public val returnPolylines: Boolean
        get() = coreServiceAreaTaskInfo.returnPolylines

    /**
     * Null stands for both "not fetched" and "no start time", so a missing start time is fetched
     * from the core again on every read.
     */
    private var _startTime: Instant? = null
    /**
     * Arrival or departure time of the travel.
     */
    public val startTime: Instant?
        get() {
            if (_startTime == null) {
                // The safe call keeps a null core time as null instead of converting it.
                _startTime = coreServiceAreaTaskInfo.startTime?.instant
            }
            return _startTime
        }

    /**
     * Supported restriction attributes usage strings.
     */
    public val supportedRestrictionUsageParameterValues: List<String>
        get() = coreServiceAreaTaskInfo.supportedRestrictionUsageParameterValues.convertToPublic()

    /**
     * Travel direction used while solving.
     */
    public val travelDirection: TravelDirection
        get() = TravelDirection.Factory.convertToPublic(coreServiceAreaTaskInfo.travelDirection)

    /**
     * List of travel modes.
     */
    public val travelModes: List<TravelMode>
        get() = coreServiceAreaTaskInfo.travelModes.convertToPublic()

    /**
     * Lets core objects be wrapped as `ServiceAreaTaskInfo` through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaTaskInfo, ServiceAreaTaskInfo>(::ServiceAreaTaskInfo)
}
