package com.sytenix.portal

import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.PortalItemListSerializer
import kotlinx.serialization.Serializable

/**
 * Represents contents of a user.
 */
@Serializable
data class PortalUserContent(
    /**
     * The username login that represents the owner.
     */
    val username: String,

    /**
     * A [PortalFolder] representing the folder currently being browsed.
     */
    val currentFolder: PortalFolder? = null,

    /**
     * The items owned by the user.
     */
    @Serializable(with = PortalItemListSerializer::class)
    val items: List<PortalItem> = listOf(),

    /**
     * User defined folders that contain [items].
     */
    val folders: List<PortalFolder> = listOf()
)
