package com.sytenix.http.internal.portal

/** This request constructs a portal user request. */
internal class PortalUserRequest(baseUrl: String, private val user: String) : PortalRequest(baseUrl) {

    /**
     * A community route, not content, e.g. "community/users/u1".
     */
    override val route: String = buildString {
        append("community/users/")
        append(user)
    }
}
