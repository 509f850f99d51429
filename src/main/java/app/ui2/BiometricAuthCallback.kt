/*
 * Handles a successful biometric prompt by registering a fresh random session id for the primary
 * customer with the license service on an IO coroutine. If the server accepts it, the id is turned
 * into an encrypted biometric token and stored as the primary user's token on the main thread.
 * Exceptions thrown while starting this work are logged and reported in an alert.
 */
package app.ui2

import android.util.Log
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.LicenseService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BiometricAuthCallback(val service: DataManager, val fragment : HomePageFragment): androidx.biometric.BiometricPrompt.AuthenticationCallback() {


    override fun onAuthenticationSucceeded(result: androidx.biometric.BiometricPrompt.AuthenticationResult) {
        try{
            // Only the first customer flagged as primary is used, and if none is flagged nothing
            // happens.
            val user = service.customerAccounts.customerList.firstOrNull{it.isPrimaryUser}
            user?.let{
                // Registers a new session id for the primary user and stores the resulting token
                fragment.scope.launch(Dispatchers.IO) {
                    val sid = UUID.randomUUID().toString()
                    val licenseService = LicenseService(ApiClientFactory(fragment.config, fragment.config.authToken, fragment.config.urls), fragment.requireContext())
                    val response = licenseService.addBiometricToken(user.customerId, sid).await()
                    // The context check skips storing the token when the fragment has been
                    // detached while the network call was running.
                    fragment.context?.run {
                        if (response.isSuccess) {
                            val invEnc = EncryptionService(fragment.requireContext()).createBiometricToken(sid)
                            withContext(Dispatchers.Main) {
                                (fragment.activity as MainActivity).dataManager.setPrimaryUser2(user.customerId, invEnc)
                            }
                        }
                    }
                }
            }
            return
        }
        catch (e: Exception) {
            Log.e("Exception caught", " on homepage fragment biometrics: $e")
            fragment.activity.apply {
                (this as MainActivity).showAlert("Failed to save biometrics")
            }
        }
    }

}
