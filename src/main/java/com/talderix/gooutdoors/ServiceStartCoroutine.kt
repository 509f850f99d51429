package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WmaService

/**
 * When started from ServiceLaunchCoroutine, this runs alongside ServiceRunCoroutine on the same
 * WmaService.
 */
class ServiceStartCoroutine (private val wmaService: WmaService) {
    suspend operator fun invoke() {
        wmaService.syncAllCustomerWmaEvents()
    }
}
