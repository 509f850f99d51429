/*
 * Fetches the customer business tags through GameCheckService and stores them in the activity's
 * data manager.
 */
package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.GameCheckService

class DataLoadCoroutine (private val apiClientFactory: ApiClientFactory, private val activity: MainActivity) {
    suspend operator fun invoke() {
        val service = GameCheckService(apiClientFactory, activity)
        val businessTags = service.getCustomerBusinessTagsAsync()
        // A null result stores nothing, so any tags already held stay as they were.
        if (businessTags != null) {
            activity.dataManager.setBusinessTagsResponse(businessTags)
        }
    }
}
