package com.sytenix.http.internal.portal

/**
 * Build and send a [Portal] group request.
 *
 * Used to retrieve the group information for the given [groupId]. It calls the rest endpoint
 * which provides information for a specific group, identified by its group id, from the Sharing API.
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param groupId The [Portal] group ID.
 *
 */
internal class PortalGroupRequest(baseUrl: String, private val groupId: String) :
    PortalRequest(url = baseUrl) {

    /**
     * Appended to "$baseUrl/sharing/rest/" by PortalRequest.url; groupId is inserted into the path
     * as given, with no encoding here.
     */
    override val route: String
        get() = "community/groups/$groupId"
}
