/*
 * Syncs the licenses of every stored customer account in parallel and returns only after all of
 * them finish.
 */
package com.talderix.gooutdoors.services

import com.talderix.gooutdoors.MainActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun syncAllLicensesCoroutine(activity: MainActivity, licenseService: LicenseService) {

    coroutineScope {
        // Load all customer accounts
        val mDataManager = DataManager(activity, activity)
        // Joining the launched job keeps this function suspended until every sync completes. If
        // any sync throws, awaitAll rethrows it.
        launch {
            val customerAccounts = mDataManager.customerAccounts
            // Each customer gets its own async task on the IO dispatcher. Its ID is passed to
            // syncLicense as a string.
            val jobs =
                customerAccounts.customerList.map { customer ->
                    async(kotlinx.coroutines.Dispatchers.IO) {
                        // Sync each customer's licenses
                        licenseService.syncLicense(customer.customerId.toString(), mDataManager)
                    }
                }
            jobs.awaitAll()
        }.join()
    }
}
