package app.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.widget.EditText
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.model2.CustomerProfile
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.addLicenseCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import harvest.Analytics.AnalyticsLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * kind picks the branch and fixes how first and second are cast; mismatched arguments throw
 * ClassCastException.
 */
class DialogClickListener3(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            // Logs the `user_set_primary` event, then routes into
            // offerBiometricLogin.
            0 -> {
                val fragment = first as LicenseLookupFragment
                val primary = second as CustomerProfile
                AnalyticsLogger.logEvent(
                    "user_set_primary",
                    fragment.binding.root.context,
                    Pair("yes", "yes")
                )
                fragment.offerBiometricLogin(primary)
            }
            // Change-location button. Calls viewModel.geocode, and on a usable
            // hit, swaps in the new location, formats the address back to a
            // string, logs analytics, then refreshes data.
            1 -> {
                val location = first as Ref.ObjectRef<EditText>
                val fragment = second as SolarLunarPageFragment

                Log.i("SolarLunarPageFragment", "Clicked change location change button")
                // Any exception here is logged and reported to the user with a toast; the address
                // is formatted before the coordinates are set, so a formatting failure changes nothing.
                try {
                    // Empty input skips geocoding entirely.
                    if (location.element.text.toString() != "") {
                        val viewModel = fragment.viewModel

                        val newLocation =
                            viewModel.geocode(location.element.text.toString())
                        // A missing current location, no hit, or a hit lacking either coordinate
                        // leaves everything unchanged.
                        if (viewModel.location != null && newLocation != null && newLocation.hasLatitude() && newLocation.hasLongitude()) {
                            val newLat = newLocation.latitude
                            val newLon = newLocation.longitude
                            val loc = viewModel.formatAddress(newLocation)
                            // Only latitude and longitude are copied into the existing location;
                            // its other fields are kept.
                            viewModel.location!!.latitude = newLat
                            viewModel.location!!.longitude = newLon

                            viewModel.locationName.value = loc

                            AnalyticsLogger.logEvent(
                                "user_change_location",
                                fragment.requireContext(),
                                Pair("value", newLocation.featureName)
                            )
                            fragment.updateData()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SolarLunarPageFragment", "Failed to change location", e)
                    (fragment.activity as MainActivity?)?.showToast(
                        0,
                        "Failed to change location."
                    )
                }
            }
            // Stops the loading state and removes the map marker.
            2 -> {
                val fragment = first as WaypointMapFragment
                val createPin = second as Marker

                // Loading is cleared before the removal, so it ends even when removal throws.
                fragment.viewModel.loading.value = false
                try {
                    createPin.remove()
                } catch (e: RemoteException) {
                    // RemoteException is rethrown as RuntimeRemoteException.
                    throw RuntimeRemoteException(e)
                }
            }
            // Adds the customer id as a license on this device, then opens
            // GoOutdoorsLicenseViewFragment on success or shows an error toast.
            else -> {
                val fragment = first as WebPageFragment
                val customerId = second as String

                val dataManager = ((fragment.activity as MainActivity?))!!.dataManager
                val licenseService = fragment.licenseService
                val customer = CustomerProfile()
                // A non-numeric id throws NumberFormatException here, before anything is saved.
                customer.saveCustomerId(Integer.parseInt(customerId))
                // The customer is stored before the license is added, whatever the outcome.
                dataManager.addOrUpdateCustomer(customer)
                val newLicense = Ref.BooleanRef()
                licenseService.coroutineScope.launch {
                    newLicense.element = licenseService.addLicenseCoroutine(
                        customerId,
                        dataManager
                    ) == true
                // The result is read once the sync has finished, back on the main thread.
                withContext(Dispatchers.Main) {
                if (newLicense.element) {
                    val dialog = GoOutdoorsLicenseViewFragment()
                    val b = Bundle()
                    // The same string is parsed again and passed to the dialog as an int under
                    // "customerId".
                    b.putInt("customerId", Integer.parseInt(customerId))
                    dialog.setArguments(b)
                    MainActivity.changeFragment((fragment.activity as MainActivity?)!!, dialog)
                } else {
                    ((fragment.activity as MainActivity?))!!.showToast(
                        0,
                        "Failed to add license to this device."
                    )
                }
                }
                }
            }
        }
    }
}
