/*
 * Looks up a customer by birth date and full SSN, copies the found customer ID into the given
 * profile, saves it to the session and syncs its licenses. Results reach the UI on the main
 * thread: the profile on success, or an error message when the lookup or sync fails. Progress is
 * cleared last if nothing throws.
 */
package app.harvest

import android.util.Log
import app.model2.CustomerProfile
import com.talderix.gooutdoors.services.lookupCustomerFullSsnCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun LicenseLookupViewModel.lookupCustomerFullSsnCoroutine(dateOfBirth: String, customer: CustomerProfile) {
    val service = licenseService
    // The lookup request runs on the IO dispatcher in its own scope
    val deferredAsync = CoroutineScope(Dispatchers.IO).async {
        // All three SSN parts must be set; a null part throws inside the async block, and await
        // rethrows it.
        lookupCustomerFullSsnCoroutine(
            dateOfBirth,
            ssnPart1.value!!,
            ssnPart2.value!!,
            ssnPart3.value!!,
            service
        )
    }
    val response = deferredAsync.await()

    if (response != null && response.customers != null) {
        Log.i(LicenseLookupViewModel::class.java.simpleName, "found customer")

        //save the retrieved customer ID into the customer object
        if (customer.saveCustomerIdFullSSN(response) == true) {
            session.addOrUpdateCustomer(customer)
            val licenseSyncResult = licenseService.syncLicense(customer.customerId.toString(), session)
            if (licenseSyncResult) {
                withContext(Dispatchers.Main) {
                    customerResult.setValue(customer)
                }
            } else {
                Log.i(LicenseLookupViewModel::class.java.simpleName, "failed to sync customer")
                withContext(Dispatchers.Main) {
                    errorMessage.setValue("Failed to Sync customer licenses")
                }
            }
        }
    } else {

        Log.i(LicenseLookupViewModel::class.java.simpleName, "failed to retrieve customerid")
        withContext(Dispatchers.Main) {
            errorMessage.setValue("Failed to locate customer account")
        }
    }

    withContext(Dispatchers.Main) {
        lookupInProgress.setValue(false)
    }
}
