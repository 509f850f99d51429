package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.WmaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ServiceLaunchCoroutine (private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both child jobs share this one WmaService instance and run concurrently, with no order
        // between them.
        val service = WmaService(activity)
        scope.launch {
            ServiceRunCoroutine(service).invoke()
        }
        scope.launch {
          ServiceStartCoroutine(service).invoke()
        }
    }
}
