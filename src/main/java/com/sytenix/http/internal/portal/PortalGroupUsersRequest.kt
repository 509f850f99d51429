package com.sytenix.http.internal.portal

/**
 * Build and send a [Portal] group user request.
 *
 * Used to retrieve the users of the group specified by the given [groupId].
 *
 * @param baseUrl The base url to which this request will be sent.
 * @param groupId The [Portal] group ID.
 */
internal class PortalGroupUsersRequest(baseUrl: String, private val groupId: String) :
    PortalRequest(url = baseUrl) {

    /**
     * Extends the group route with "/users"; groupId goes into the path unencoded.
     */
    override val route: String
        get() = "community/groups/$groupId/users"
}
