/*
 * Builds a POST that creates a folder for a user and sends the folder title as the only added
 * parameter.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter

/** This request constructs a portal create folder request. */
internal class PortalUserCreateFolderRequest(
    baseUrl: String,
    private val username: String,
    private val title: String,
) : PortalRequest(baseUrl) {

    override val httpOperation: HttpOperation
        get() = HttpOperation.Post

    /**
     * Built once at construction from username. For example, u1 yields
     * content/users/u1/createFolder.
     */
    override val route: String = buildString {
        append("content/users/")
        append(username)
        append("/createFolder")
    }

    /**
     * Appends title to the base parameters.
     */
    override val parameters: MutableList<RequestParameter> = super.parameters.apply {
        add(RequestParameter("title", title))
    }
}
