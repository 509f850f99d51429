package app.listeners

import android.content.Context
import app.model2.CustomerProfile
import app.model2.KeyDateSignup
import app.tracking.UserProfileTracker
import util.HashUtils
import app.braze.tasks.f_2

object BrazeUserTracker {

    fun trackUser(keyDateSignup: KeyDateSignup, primaryUser: CustomerProfile, isNewUser: Boolean, context: Context) {
        // Any exception from tracking is logged and swallowed, so a tracking failure never reaches
        // the caller.
        try {
            // This runs first; if it throws, none of the attributes below are set.
            UserProfileTracker.updateUser(keyDateSignup, isNewUser, primaryUser)

            // Each attribute fetches the object from f_2 again and is skipped when f() returns
            // null.
            f_2.b(context).f()?.apply {
                e("isResident", keyDateSignup.isResident)
            }

            keyDateSignup.isBigGame.let {
                f_2.b(context).f()?.apply {
                    e("isBigGame", it)
                }
            }
            keyDateSignup.isSmallGame.let {
                f_2.b(context).f()?.apply {
                    e("isSmallGame", it)
                }
            }
            keyDateSignup.isPaddlefish.let {
                // paddlefish
                f_2.b(context).f()?.apply {
                    e("isPaddlefish", it)
                }
            }
            keyDateSignup.isParkReservationOpenings.let {
                // park reservations
                f_2.b(context).f()?.apply {
                    e("isParkReservationOpenings", it)
                }
            }
            keyDateSignup.isWaterfowl.let {
                // waterfowl
                f_2.b(context).f()?.apply {
                    e("isWaterfowl", it)
                }
            }
            keyDateSignup.isFurbearer.let {
                // furbearer
                f_2.b(context).f()?.apply {
                    e("isFurbearer", it)
                }
            }
        } catch (exception: Exception) {
            HashUtils.logException("Exception caught on tracking event ", exception, "BrazeService")
        }
    }
}
