package com.sytenix.portal

import com.sytenix.LoadableImplWithData

/**
 * Builds the user's loadable from the portal URL, username and this data.
 */
internal fun PortalUserLoadableData.toPortalUser(portal: Portal): PortalUser {
    return PortalUser(
        portal,
        username,
        LoadableImplWithData.createForPortalUser(
            portal.url,
            username,
            this
        )
    )
}
