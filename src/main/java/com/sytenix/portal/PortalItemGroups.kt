package com.sytenix.portal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Knows about the groups that include this content item.
 */
@Serializable
public data class PortalItemGroups(
    @SerialName("admin") internal val adminData: List<PortalGroupLoadableData> = emptyList(),
    @SerialName("member") internal val userData: List<PortalGroupLoadableData> = emptyList(),
    @SerialName("other") internal val otherData: List<PortalGroupLoadableData> = emptyList()
) {
    // internal reference to the source portal that loaded this data model
    @Transient
    internal lateinit var portal: Portal

    /**
     * The groups under which this content item is an item and the user is an admin.
     */
    public val admins: List<PortalGroup> by lazy { adminData.map { it.toPortalGroup(portal) } }

    /**
     * The groups under which this content item is an item and the user is a member.
     */
    public val users: List<PortalGroup> by lazy { userData.map { it.toPortalGroup(portal) } }

    /**
     * Other groups under which this content item is an item.
     */
    public val others: List<PortalGroup> by lazy { otherData.map { it.toPortalGroup(portal) } }
}
