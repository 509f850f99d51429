package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WMAService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ServiceLaunchCoroutine (private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both child jobs share this one WMAService instance and run concurrently, with no order
        // between them.
        val service = WMAService(activity)
        scope.launch {
            ServiceRunCoroutine(service).invoke()
        }
        scope.launch {
          ServiceStartCoroutine(service).invoke()
        }
    }
}
