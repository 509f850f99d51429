/*
 * Runs one of three actions for a dialog button press, chosen by kind: it shows a biometric
 * enrolment prompt from the home page, records a "No" answer to key-dates setup, or refreshes a
 * license list adapter.
 */
package app.ui2

import android.content.DialogInterface
import android.util.Pair
import androidx.fragment.app.Fragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.BiometricPromptHelper
import harvest.Analytics

/**
 * kind must match frag's type: 0 for HomePageFragment, 1 for KeyDatesFragment, anything
 * else for LicenseResponse. A mismatch throws ClassCastException.
 */
class DialogClickListener4(val frag: Fragment, val kind: Int) : DialogInterface.OnClickListener {
    /**
     * The pressed button (which) is never read, so every button wired to this listener runs the
     * same action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = frag as HomePageFragment
                val dataManager = (fragment.activity as MainActivity).dataManager
                val callback = BiometricAuthCallback(dataManager, fragment)
                val context = fragment.requireContext()
                val activity = fragment.activity as MainActivity
                BiometricPromptHelper(context, activity)
                    .showBiometricPrompt(callback, "Enable biometrics to quickly log into your Go Outdoors account next time!")
            }
            1 -> {
                val fragment = frag as KeyDatesFragment
                Analytics.logEvent(
                    "keydates_setup_prompt",
                    fragment.dataManager.context,
                    Pair("userSelection", "No")
                )
                // commit() writes the SD preferences synchronously, so the flag is 0 before
                // onClick returns.
                fragment.dataManager.getPreferences("SD").edit()
                    .putInt("KeyDatePushNotificationAvailable", 0).commit()
            }
            else -> {
                (frag as LicenseResponse).binding.listView.adapter!!.notifyDataSetChanged()
            }
        }
    }
}
