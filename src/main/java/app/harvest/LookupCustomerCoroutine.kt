/*
 * Looks up a customer account from the view model's inputs, then saves and syncs the match. Inputs
 * are read first, and the lookup runs on an IO scope that is awaited. If a full SSN is required,
 * licenseSaved is set. If no customers come back, an error message is set. Otherwise a saved
 * customer id leads to a license sync, which posts either the customer or an error. LiveData
 * writes switch to the main dispatcher, and lookupInProgress is cleared at the end of every branch
 * that does not throw.
 */
package app.harvest

import android.util.Log
import android.util.Pair
import harvest.Analytics
import app.coroutines.DispatcherFactory
import app.model2.CustomerProfile
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.lookupCustomerCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun LicenseLookupViewModel.lookupCustomer(
    dob: String,
    customer: CustomerProfile
) = coroutineScope {

    val encrypt = EncryptionService(session.context)
    // Throws NullPointerException if dateOfBirth is null or encryptCid returns null.
    val encrypted = encrypt.encryptCid(dateOfBirth.value!!)!!

    Log.i("LicenseLookupViewModel", encrypted)

    // inputs are read before the lookup is started on its own IO scope
    val service = licenseService
    val part1 = ssnPart1.value!!
    val status = statusMessage.value!!
    val number = dateOfBirth.value!!
    val part2 = ssnPart2.value!!
    // await suspends until the lookup completes and rethrows any exception it failed with.
    val access1 = DispatcherFactory.scopeFor(Dispatchers.IO).async {
        lookupCustomerCoroutine(
            dob,
            part1,
            number,
            status,
            part2,
            service
        )
    }.await()

    // A null result skips this branch, and its null customers lead to the "Failed to locate"
    // error.
    if (access1?.fullSSNRequired == true) {
        withContext(Dispatchers.Main) {
            licenseSaved.value = true
        }
    } else {

        if(access1?.customers == null) {
            Log.i("LicenseLookupViewModel", "failed to retrieve customerid")

            withContext(Dispatchers.Main) {
                errorMessage.value = "Failed to locate customer account"
            }
        }
        else {
            Log.i("LicenseLookupViewModel", "found customer")
            //save customerId to customer object
            if(customer.saveCustomerId(access1)) {

                session.addOrUpdateCustomer(customer)

                val result = licenseService.syncLicense(customer.customerId.toString(), session)

                if(result) {
                    Analytics.logEvent(
                        "user_sync_submitted",
                        session.context,
                        Pair("dob", "${searchTerm.value}-${searchFilter.value}-${licenseNumber.value}"),
                        Pair("lastname", customer.lastName),
                        Pair("number", dateOfBirth.value),
                        Pair("option", lookupMessage.value)
                    )
                    withContext(Dispatchers.Main) {
                        customerResult.value = customer
                    }
                }
                else {
                    Log.i("LicenseLookupViewModel", "failed to sync customer")

                    withContext(Dispatchers.Main) {
                        errorMessage.value = "Failed to Sync customer licenses"
                    }
                }
            }
        }
    }


    withContext(Dispatchers.Main) {
        lookupInProgress.value = false
    }
}
