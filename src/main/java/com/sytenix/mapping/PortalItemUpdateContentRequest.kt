/*
 * Replaces a portal item's content by picking the add-item request that matches the kind of
 * content parameters, sending it with the update flag set, and checking the reply. A reply that
 * decodes but reports no success is decoded again as an error body and turned into a service
 * exception, which lands in the returned Result. Cancellation is rethrown instead.
 */
package com.sytenix.mapping

import com.sytenix.http.internal.portal.PortalUserAddItemRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithFileRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithTextRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithUrlRequest
import com.sytenix.http.internal.portal.response
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalItemContentParameters
import com.sytenix.portal.PortalItemFileContentParameters
import com.sytenix.portal.PortalItemJsonContentParameters
import com.sytenix.portal.PortalItemUrlContentParameters
import com.sytenix.portal.PortalUser
import com.sytenix.portal.internal.PortalItemAddUpdateError
import com.sytenix.portal.internal.PortalItemAddUpdateResult

import java.util.concurrent.CancellationException

/**
 * Update a portal Item's content.
 *
 * The new content will replace existing content.
 *
 * @param contentParameters The parameter the request should use to add/update the content. For more
 *     details, see [PortalItemContentParameters].
 */
internal suspend fun PortalItem.updateContentRequest(
    contentParameters: PortalItemContentParameters
): Result<Unit> {
    // The when has no else branch, so it compiles only while these three types cover every
    // PortalItemContentParameters. Each request gets the same portal URL, owner and folder.
    val request: PortalUserAddItemRequest = when (contentParameters) {
        is PortalItemJsonContentParameters -> PortalUserAddItemWithTextRequest(
            baseUrl = portal.url,
            username = owner,
            portalItem = this,
            contentParameters = contentParameters,
            folderId = folderId,
            isUpdating = true
        )

        is PortalItemUrlContentParameters -> PortalUserAddItemWithUrlRequest(
            baseUrl = portal.url,
            username = owner,
            portalItem = this,
            contentParameters = contentParameters,
            folderId = folderId,
            isUpdating = true
        )

        is PortalItemFileContentParameters -> PortalUserAddItemWithFileRequest(
            baseUrl = portal.url,
            username = owner,
            portalItem = this,
            contentParameters = contentParameters,
            folderId = folderId,
            isUpdating = true
        )
    }
    val response = request.response()
    val result: Result<Unit> = if (response.isFailure) {
        // A transport failure is passed through unchanged. The !! holds because a failed Result
        // always carries an exception.
        Result.failure(response.exceptionOrNull()!!)
    } else {
        runCatching {
            val responseJson = response.getOrNull()!!
            // The same reply text is decoded twice: first for its success flag, then, only when
            // that flag is false, as an error body.
            if (!PortalUser.json.decodeFromString(
                    PortalItemAddUpdateResult.serializer(),
                    responseJson
                ).success
            ) {
                val serviceError = PortalUser.json.decodeFromString(
                    PortalItemAddUpdateError.serializer(),
                    responseJson
                )
                // The error's detail strings are joined with the default separator into
                // additionalMsg. An empty detail list gives an empty string.
                throw Portal.createServiceException(
                    message = "Failed to update the PortalItem: ${serviceError.error.message}",
                    code = serviceError.error.code,
                    additionalMsg = serviceError.error.details.joinToString()
                )
            }
        }
    }
    // cancellation is propagated instead of being returned as a failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    return result
}
