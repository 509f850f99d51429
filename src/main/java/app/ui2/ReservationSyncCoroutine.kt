/*
 * Looks up a customer's reservations by trimmed ID with a blocking call, logs the outcome to
 * analytics, and returns the response body, or null when the call throws.
 */
package app.ui2

import android.util.Log
import android.util.Pair
import harvest.Analytics
import app.model2.GetCustomerReservationRequest
import config.ConfigHolder

class ReservationSyncCoroutine(private val id: String, private val fragment: MyReservationsFragment) {

    suspend fun run() = try {
        val response = fragment.apiService.createBaseApiService(10L).run {
            val request = GetCustomerReservationRequest(id.trim())
            enqueueNotificationSettings(request, ConfigHolder.config?.urls?.myreservations).execute()
        }
        val body = response.body()
        if(response.isSuccessful)
            Analytics.logEvent("user_reservations_synced", fragment.context!!, Pair("success", "success"), Pair("error", "none"), Pair("cid", id))
        else if(!response.isSuccessful)
            Analytics.logEvent("user_reservations_synced", fragment.context!!, Pair("success", "fail"), Pair("error", "error"), Pair("cid", id))
        // An unsuccessful response still returns its body, which Retrofit gives as null in that
        // case, so callers see the same null as from the catch.
        body
    } catch(ex: Exception) {
        // Every branch logs the same event name with the customer ID; here the exception text
        // fills the error field.
        Analytics.logEvent("user_reservations_synced", fragment.context!!, Pair("success", "fail"), Pair("error", ex.toString()), Pair("cid", id))
        Log.e("LicenseService", "Exception Caught On lookupCustomer(): $ex")
        null
    }

}
