/*
 * Handles the "yes" answer to the key-date setup prompt. It logs the choice, flags key-date push
 * notifications as available in the "SD" preferences, and hands the profile and signup to
 * BrazeUserTracker when a profile was given.
 */
package app.ui2

import android.content.DialogInterface
import android.util.Pair
import app.listeners.BrazeUserTracker
import app.model2.CustomerProfile
import app.model2.KeyDateSignup
import harvest.Analytics

class KeyDateSignupClickListener(
    private val fragment: KeyDatesFragment,
    private val keyDate: CustomerProfile?,
    private val keyDateSignup: KeyDateSignup,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val dataManager = fragment.dataManager
        Analytics.logEvent("keydates_setup_prompt", dataManager.context, Pair("userSelection", "yes"))
        // commit() writes synchronously, so the flag is stored before tracking starts.
        dataManager.getPreferences("SD").edit().putInt("KeyDatePushNotificationAvailable", 1).commit()
        if (keyDate != null) {
            BrazeUserTracker.trackUser(keyDateSignup, keyDate, dataManager.broadcastTestMode(), dataManager.context)
        }

    }
}
