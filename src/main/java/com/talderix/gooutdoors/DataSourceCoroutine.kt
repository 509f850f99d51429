/*
 * Builds a LicenseService and runs SyncHardCardImagesCoroutine on the IO dispatcher with the
 * activity's data manager.
 */
package com.talderix.gooutdoors

import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.LicenseService
import com.talderix.gooutdoors.services.SyncHardCardImagesCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSourceCoroutine (private val apiClientFactory: ApiClientFactory, private val activity: MainActivity) {
    suspend operator fun invoke() {
        val licenseService = LicenseService(apiClientFactory, activity)
        val dataManager = activity.dataManager
        // withContext waits for every coroutine launched in this scope, so invoke returns only
        // when the image sync is done.
        withContext(Dispatchers.IO) { SyncHardCardImagesCoroutine(dataManager, licenseService, activity).invoke(this) }
    }
}
