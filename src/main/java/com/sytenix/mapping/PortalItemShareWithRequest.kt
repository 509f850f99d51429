/*
 * Sends a share request for this item to its portal, checks that the reply parses as a share
 * result, then refreshes the item's access property. Any failure is returned inside the Result,
 * except cancellation, which is rethrown.
 */
package com.sytenix.mapping

import com.sytenix.http.internal.portal.PortalUserItemShareRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.portal.internal.PortalItemShareResult

import java.util.concurrent.CancellationException

/**
 * Share a portal item.
 */
internal suspend fun PortalItem.shareWithRequest(everyone: Boolean, organization: Boolean): Result<Unit> {
    val request = PortalUserItemShareRequest(
        baseUrl = portal.url,
        portalItem = this,
        shareWithEveryone = everyone,
        shareWithOrg = organization
    )
    val response = request.response()
    val result: Result<Unit> = if (response.isFailure) {
        Result.failure(response.exceptionOrNull()!!)
    } else {
        runCatching {
            // The decoded value is discarded. A parse error fails the Result and skips
            // updateAccessProperty.
            PortalItem.json.decodeFromString(PortalItemShareResult.serializer(), response.getOrNull()!!)
            updateAccessProperty()
        }
    }
    // cancellation is propagated instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    return result
}
