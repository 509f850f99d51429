/*
 * Builds the route to a user's content, optionally narrowed to one folder.
 */
package com.sytenix.http.internal.portal

/** This request constructs a portal user content request. */
internal class PortalUserContentRequest(
    baseUrl: String,
    private val userName: String,
    private val folderId: String? = ""
) : PortalRequest(baseUrl) {

    override val route: String
        get() = buildString {
            // A null or empty folderId both mean the user's root. For example, userName u1 gives
            // content/users/u1, and with folderId f9 it gives content/users/u1/f9.
            if (folderId.isNullOrEmpty()) {
                append("content/users/")
                append(userName)
            } else {
                append("content/users/")
                append(userName)
                append('/')
                append(folderId)
            }
        }
}
