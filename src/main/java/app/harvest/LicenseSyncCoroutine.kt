package app.harvest

internal suspend fun LicenseViewViewModel.syncLicenseCoroutine() {
    // Throws if customer has no value; loading clears only after the sync returns, and setValue
    // needs the main thread.
    deviceService.syncLicense(customer.value!!.customerId.toString(), session)
    loading.setValue(false)
}
