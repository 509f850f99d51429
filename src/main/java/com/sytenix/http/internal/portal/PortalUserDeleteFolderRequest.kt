/*
 * Builds a POST that deletes one folder of a user, which is identified only through the route.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation

internal class PortalUserDeleteFolderRequest(
    baseUrl: String,
    private val username: String,
    private val folderId: String,
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    /**
     * For example, username u1 and folderId f9 give content/users/u1/f9/delete, and no parameters
     * are added.
     */
    override val route: String = buildString {
        append("content/users/")
        append(username)
        append('/')
        append(folderId)
        append("/delete")
    }
}
