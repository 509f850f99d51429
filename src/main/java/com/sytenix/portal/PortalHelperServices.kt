/*
 * Models a portal's helper-service entries as parsed from JSON, where each entry is an object
 * wrapping a url. Decoding goes through the companion's lenient Json instance, and toJson writes
 * the same serial keys back. The internal constructor properties keep the wrapped form, while the
 * public getters expose only the url strings, so callers never handle the wrapper type.
 */
package com.sytenix.portal

import com.sytenix.io.JsonSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Every property has a default, so any key may be absent from the input: single services then stay
 * null and list-valued ones stay empty.
 */
@Serializable
data class PortalHelperServices(
    @SerialName("analysis") internal val analysisServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncClosestFacility") internal val asyncClosestFacilityServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncLocationAllocation") internal val asyncLocationAllocationServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncODCostMatrix") internal val asyncOdCostMatrixServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncRoute") internal val asyncRouteServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncServiceArea") internal val asyncServiceAreaServiceUrl: HelperServiceUrl? = null,
    @SerialName("asyncVRP") internal val asyncVrpServiceUrl: HelperServiceUrl? = null,
    @SerialName("closestFacility") internal val closestFacilityServiceUrl: HelperServiceUrl? = null,
    @SerialName("defaultElevationLayers") internal val defaultElevationServices: List<ElevationServiceInfo> = emptyList(),
    @SerialName("elevation") internal val elevationServiceUrl: HelperServiceUrl? = null,
    @SerialName("elevationSync") internal val elevationSyncServiceUrl: HelperServiceUrl? = null,
    @SerialName("geocode") internal val geocodeServiceUrls: List<HelperServiceUrl> = emptyList(),
    @SerialName("geoenrichment") internal val geoenrichmentServiceUrl: HelperServiceUrl? = null,
    @SerialName("geometry") internal val geometryServiceUrl: HelperServiceUrl? = null,
    @SerialName("hydrology") internal val hydrologyServiceUrl: HelperServiceUrl? = null,
    @SerialName("locationTracking") internal val locationTrackingServiceUrl: HelperServiceUrl? = null,
    @SerialName("printTask") internal val printTaskUrl: HelperServiceUrl? = null,
    @SerialName("route") internal val routeServiceUrl: HelperServiceUrl? = null,
    @SerialName("serviceArea") internal val serviceAreaServiceUrl: HelperServiceUrl? = null,
    @SerialName("syncVRP") internal val syncVrpServiceUrl: HelperServiceUrl? = null,
    @SerialName("traffic") internal val trafficServiceUrl: HelperServiceUrl? = null,
) : JsonSerializable {
    // Each getter yields null when its service entry is absent, so callers must handle a missing
    // service, not an empty string.
    val analysis: String?
        get() = analysisServiceUrl?.url
    val asyncClosestFacility: String?
        get() = asyncClosestFacilityServiceUrl?.url
    val asyncLocationAllocation: String?
        get() = asyncLocationAllocationServiceUrl?.url
    val asyncOdCostMatrix: String?
        get() = asyncOdCostMatrixServiceUrl?.url
    val asyncRoute: String?
        get() = asyncRouteServiceUrl?.url
    val asyncServiceArea: String?
        get() = asyncServiceAreaServiceUrl?.url
    val asyncVrp: String?
        get() = asyncVrpServiceUrl?.url
    val closestFacility: String?
        get() = closestFacilityServiceUrl?.url
    val elevation: String?
        get() = elevationServiceUrl?.url
    val elevationSync: String?
        get() = elevationSyncServiceUrl?.url
    // Maps every geocode entry to its url in input order, giving an empty list when the key was
    // missing.
    val geocode: List<String>
        get() = geocodeServiceUrls.map { it.url }
    val geoenrichment: String?
        get() = geoenrichmentServiceUrl?.url
    val geometry: String?
        get() = geometryServiceUrl?.url
    val hydrology: String?
        get() = hydrologyServiceUrl?.url
    val locationTracking: String?
        get() = locationTrackingServiceUrl?.url
    val printTask: String?
        get() = printTaskUrl?.url
    val route: String?
        get() = routeServiceUrl?.url
    val serviceArea: String?
        get() = serviceAreaServiceUrl?.url
    val syncVrp: String?
        get() = syncVrpServiceUrl?.url
    val traffic: String?
        get() = trafficServiceUrl?.url

    // Uses the default Json configuration, which leaves out properties still equal to their
    // defaults, so absent services do not appear in the output.
    override fun toJson(): String = Json.encodeToString(this)

    companion object {
        private val json = Json {
            // Lets the portal send keys this class does not model without decoding failing.
            ignoreUnknownKeys = true
        }

        // Malformed JSON or a value of the wrong type makes decodeFromString throw a
        // SerializationException, which reaches the caller.
        fun fromJsonOrNull(jsonString: String): PortalHelperServices {
            return json.decodeFromString(serializer(), jsonString)
        }
    }
}
