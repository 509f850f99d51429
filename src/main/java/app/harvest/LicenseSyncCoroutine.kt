/*
 * Syncs the current customer's licenses, then clears the loading flag.
 */
package app.harvest

internal suspend fun HarvestHistoryPageViewModel.syncLicenseCoroutine() {
    harvestService.syncLicense(customer.value!!.customerId.toString(), deviceService)
    loading.setValue(false)
}
