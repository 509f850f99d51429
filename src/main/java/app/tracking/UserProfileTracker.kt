package app.tracking

import app.model2.CustomerProfile
import app.model2.KeyDateSignup
import harvest.Analytics

/**
 * The primary user's profile as analytics sees it: who the user is and which key dates they follow.
 */
object UserProfileTracker {
    @JvmStatic
    fun updateUser(keyDateSignup: KeyDateSignup, isNewUser: Boolean, primaryUser: CustomerProfile) {
        Analytics.track("user_profile_updated", linkedMapOf("customer_id" to primaryUser.customerId,
            "key_date_signup" to keyDateSignup, "new_user" to isNewUser))
    }
}
