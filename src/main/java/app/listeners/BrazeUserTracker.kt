/*
 * Pushes a user's key-date signup choices to analytics. UserProfileTracker.updateUser first
 * receives the signup, the new-user flag and the primary profile, then each flag on KeyDateSignup
 * is written as a Braze custom attribute on the current user. Every step runs inside one try
 * block. An exception at any point skips the attributes after it and is only logged through
 * HashUtils.logException under the BrazeService tag.
 */
package app.listeners

import android.content.Context
import app.model2.CustomerProfile
import app.model2.KeyDateSignup
import app.tracking.UserProfileTracker
import util.HashUtils
import com.braze.Braze

object BrazeUserTracker {

    /**
     * The context is used only to obtain the Braze instance; primaryUser and isNewUser reach only
     * UserProfileTracker.
     */
    fun trackUser(keyDateSignup: KeyDateSignup, primaryUser: CustomerProfile, isNewUser: Boolean, context: Context) {
        try {
            UserProfileTracker.updateUser(keyDateSignup, isNewUser, primaryUser)

            // Each attribute fetches the current user again and is skipped when there is none.
            Braze.getInstance(context).currentUser?.apply {
                setCustomUserAttribute("isResident", keyDateSignup.isResident)
            }

            // The let only binds the flag value as it and filters nothing, so every value is
            // forwarded as it is.
            keyDateSignup.isBigGame.let {
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isBigGame", it)
                }
            }
            keyDateSignup.isSmallGame.let {
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isSmallGame", it)
                }
            }
            keyDateSignup.isPaddlefish.let {
                // paddlefish
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isPaddlefish", it)
                }
            }
            keyDateSignup.isParkReservationOpenings.let {
                // park reservations
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isParkReservationOpenings", it)
                }
            }
            keyDateSignup.isWaterfowl.let {
                // waterfowl
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isWaterfowl", it)
                }
            }
            keyDateSignup.isFurbearer.let {
                // furbearer
                Braze.getInstance(context).currentUser?.apply {
                    setCustomUserAttribute("isFurbearer", it)
                }
            }
        } catch (exception: Exception) {
            HashUtils.logException("Exception caught on tracking event ", exception, "BrazeService")
        }
    }
}
