package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WMAService

/**
 * When started from ServiceLaunchCoroutine, this runs alongside ServiceRunCoroutine on the same
 * WMAService.
 */
class ServiceStartCoroutine (private val wmaService: WMAService) {
    suspend operator fun invoke() {
        wmaService.syncAllCustomerWMAEvents()
    }
}
