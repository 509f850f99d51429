package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WmaService

class ServiceRunCoroutine (private val wmaService: WmaService) {
    suspend operator fun invoke() {
        // Forms sync starts only after event sync returns without throwing.
        wmaService.syncWmaEvents()
        wmaService.syncWmaForms()
    }
}
