package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * A set of user names categorized as admins and members of a group.
 */
@Serializable
public data class PortalGroupUsers(

    /**
     * The list of admin user names. Admin users have the privileges of
     * an owner user, but they cannot delete the group or transfer group ownership to another user.
     */
    val admins: List<String> = emptyList(),

    /**
     * The list of group member user names. Member users can view, share, and join the group.
     */
    val users: List<String> = emptyList()
)
