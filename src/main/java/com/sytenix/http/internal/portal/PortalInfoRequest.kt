package com.sytenix.http.internal.portal

import com.sytenix.httpcore.RequestParameter
import com.sytenix.portal.Portal

/**
 * Build and send a [Portal] info request.
 *
 * Used to retrieve the portal information for the given [baseUrl].
 *
 * @param baseUrl The base url to which this request will be sent.
 */
internal class PortalInfoRequest(
    baseUrl: String,
    connection: Portal.Connection = Portal.Connection.Anonymous,
    private val culture: String = "en-US"
) : PortalRequest(url = baseUrl, connection = connection) {

    /**
     * Needs no id; the connection passed to the base class decides whether ArcGIS authentication
     * can be forced when sent.
     */
    override val route: String
        get() = "portals/self"

    /**
     * Adds culture after "f=json"; it is "en-US" unless the caller passes another value.
     */
    override val parameters: MutableList<RequestParameter> =
        super.parameters.apply {
            add(RequestParameter(
                name = "culture",
                value = culture)
            )
        }
}
