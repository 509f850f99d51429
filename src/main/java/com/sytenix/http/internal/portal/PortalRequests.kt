package com.sytenix.http.internal.portal

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.RequestParameter
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.mapping.ArcGISAuthenticationMode
import com.sytenix.mapping.ClientRequestSender
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.util.concurrent.CancellationException

/**
 * This function builds [RequestParameter]s based on the provided [PortalItem] properties.
 * It includes properties such as title, description, snippet, terms of use, extent, tags, and type keywords,
 * adding them to a list of request parameters.
 */
internal fun buildRequestParameters(
    portalItem: PortalItem,
    isUpdating: Boolean
): List<RequestParameter> = buildList {
    // These five text fields are always sent, whether the item is being added or updated.
    add(RequestParameter(name = "title", value = portalItem.title))
    add(RequestParameter(name = "accessInformation", value = portalItem.accessInformation))
    add(RequestParameter(name = "description", value = portalItem.description))
    add(RequestParameter(name = "snippet", value = portalItem.snippet))
    add(RequestParameter(name = "licenseInfo", value = portalItem.termsOfUse))

    // convert the extent to wgs84 SR before send it as json
    if (portalItem.extent?.spatialReference != null)
        // An extent without a spatial reference sends no extent parameter. Any other non-WGS84
        // extent is projected first. If projectOrNull returns null, the !! throws while the
        // parameters are built.
        if (portalItem.extent?.spatialReference != SpatialReference.wgs84())
            add(RequestParameter(name = "extent", value = (GeometryEngine.projectOrNull(portalItem.extent!!, SpatialReference.wgs84()) as Envelope?)!!.toJson()))
        else add(RequestParameter(name = "extent", value = portalItem.extent!!.toJson()))

    // tags and type key words could be empty
    if (isUpdating || portalItem.tags.size > 0)
        // When updating, tags are sent even if empty, as an empty string. For a new item an empty
        // list is omitted. Example: ["a", "b"] becomes "a, b".
        add(RequestParameter(name = "tags", value = portalItem.tags.joinToString(", ")))
    if (isUpdating || portalItem.typeKeywords.size > 0)
        // Same rule as tags: sent empty only when updating, joined with ", ".
        add(RequestParameter(name = "typeKeywords", value = portalItem.typeKeywords.joinToString(", ")))
}

/**
 * Extension function to send a request and wait for the response.
 *
 * @return a string response if successful or an exception otherwise.
 */
internal suspend fun PortalRequest.response(): Result<String> {
    // Every failure except cancellation stays inside the returned Result instead of being thrown.
    return runCatching {
        // Decided on each call from the connection type and whether the request URL's network is
        // secured.
        val forceArcGISAuthentication = shouldForceArcGISAuthentication()
        ClientRequestSender.sendRequest(
            requestUrl = this.url,
            request = this,
            authenticationMode = if (forceArcGISAuthentication)
                ArcGISAuthenticationMode.Required else ArcGISAuthenticationMode.Allowed
        )
            .getOrThrow()
            .let { clientResponse ->
                String(clientResponse.data)
            }
    }.onFailure { error ->
        // re-throw a cancellation exception to ensure that the clients do not receive a result if
        // the coroutine was cancelled after an error.
        if (error is CancellationException) {
            throw error
        }
    }
}

/**
 * Forces ArcGIS authentication for an authenticated connection when the network of the
 * request url is not secured.
 */
private suspend fun PortalRequest.shouldForceArcGISAuthentication(): Boolean {
    // Anonymous never forces it. Authenticated uses Required only on an unsecured network and
    // Allowed otherwise.
    val forceArcGISAuthentication = when (connection) {
        is Portal.Connection.Anonymous -> false
        is Portal.Connection.Authenticated -> !Url(url).isNetworkSecured()
    }
    return forceArcGISAuthentication
}
