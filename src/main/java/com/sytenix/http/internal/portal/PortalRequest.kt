package com.sytenix.http.internal.portal

import com.sytenix.httpcore.Request
import com.sytenix.httpcore.RequestParameter
import com.sytenix.internal.jni.CoreURLUtils
import com.sytenix.portal.Portal

/**
 * Extends [Request]. This class will construct a request that can be [sent](ClientRequestSender.sendRequest)
 * via the runtime.
 *
 * @param url the URL of the ArcGIS Enterprise / On Prem portal
 * @param connection the connection type used for the request
 */
internal abstract class PortalRequest(url: String, val connection: Portal.Connection = Portal.Connection.Anonymous) : Request() {

    /**
     * Reduced to its server context once, so every route joins that root rather than the full URL
     * passed in.
     */
    val baseUrl: String = CoreURLUtils.getServerContext(url)

    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        // Every subclass shares this list, so "f=json" is always the first parameter and theirs
        // follow it.
        add(RequestParameter("f", "json"))
    }

    /**
     * Route to request from the base [baseUrl]
     */
    abstract val route: String

    override val url: String
        get() = "$baseUrl/sharing/rest/$route"
}
