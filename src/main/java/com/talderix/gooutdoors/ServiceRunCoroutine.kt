/*
 * Syncs WMA events and then WMA forms, one after the other.
 */
package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WMAService

class ServiceRunCoroutine (private val wmaService: WMAService) {
    suspend operator fun invoke() {
        wmaService.syncWMAEvents()
        wmaService.syncWMAForms()
    }
}
