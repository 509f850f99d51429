/*
 * Handles dialog button presses and picks an action from the integer `kind`, casting `first` and
 * `second` to the pair of types that kind expects. The dialogs built in TaggedClickListener and in
 * the screens pass these objects in, and the chosen branch acts on them when the button is
 * pressed. Kind 0 checks a code that is derived from today's date and toggles test mode. The other
 * kinds remove a customer, look up a location, or start a biometric prompt for a chosen profile.
 */
package app.listeners

import android.content.DialogInterface
import android.util.Log
import android.util.Pair
import android.widget.EditText
import app.model2.CustomerProfile
import app.ui2.LicenseResponse
import app.ui2.FeedingPageFragment
import app.ui2.WebPageFragment
import com.talderix.gooutdoors.MainActivity
import harvest.Analytics
import java.util.Calendar

class TaggedDialogClickListener(private val kind: Int, private val first: Any, private val second: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> with(first as LicenseResponse) {
                val selectedCustomer = second as CustomerProfile
                (activity as MainActivity).dataManager.deleteCustomer(selectedCustomer.customerId)
                // After the delete, a primary customer is chosen again; the biometric login is
                // prompted only if one remains.
                viewModel.selectPrimaryCustomer()?.let { promptBiometricLogin(it, true) }
            }
            1 -> with(first as EditText) {
                with(second as FeedingPageFragment) {
                    Log.i("SolarLunarPageFragment", "Clicked change location change button")
                    // A blank entry or no network skips everything: no locating flag, no lookup
                    // and no analytics event.
                    if (text.toString() != "" && (activity as MainActivity).isNetworkAvailable()) {
                        // `locating` is set before the lookup starts, so observers can show
                        // progress while the location is resolved.
                        viewModel.locating.setValue(true)
                        viewModel.resolveLocation(text.toString())
                        Analytics.AnalyticsLogger.logEvent(
                            "user_change_location",
                            this.requireContext(),
                            Pair("value", text.toString())
                        )
                    }
                }
            }
            0 -> with(first as EditText) {
                with(second as MainActivity) {
                    Log.i("MainActivity", "Attempting to switch to test mode")
                    val time = text.toString()
                    // The code is twice the month followed by twice the day, each padded to two digits
                    val cal = Calendar.getInstance()
                    // Worked example: on 5 March the month is 3×2=6 and the day is 5×2=10, so the
                    // padded parts are "06" and "10" and the code is "0610".
                    val tempMonth = ((cal[Calendar.MONTH]) + 1) * 2
                    val tempDate = (cal[Calendar.DATE]) * 2
                    val stringMonth = tempMonth.toString()
                    val stringDate = tempDate.toString()
                    // Doubled values run from 2 to 62, so at most one zero is added, and only to
                    // single-digit values.
                    val formattedMonth = if (stringMonth.length != 2) {
                        "0$stringMonth"
                    } else {
                        stringMonth
                    }
                    val formattedDate = if (stringDate.length != 2) {
                        "0$stringDate"
                    } else {
                        stringDate
                    }
                    if (time == formattedMonth + formattedDate) {
                        // A correct code toggles the mode rather than only turning it on; a wrong
                        // code does nothing.
                        flipMode(!dataManager.broadcastTestMode())
                    }
                }
            }
            else -> with(first as WebPageFragment) {
                val userProfile = second as CustomerProfile
                // The profile is stored as the session before the prompt, so the biometric
                // callback can use it.
                this.userSession = userProfile
                connectivity?.showBiometricPrompt(biometricCallback, "")
            }
        }
    }
}
