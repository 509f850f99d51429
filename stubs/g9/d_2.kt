// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics: a = getInstance,
// b = recordException, c = setUserId), which is not served here: keeps the user id and the recorded
// exceptions in memory (nothing is sent anywhere).
package g9

class d_2 private constructor() {
    /** The user id last set; "" clears it. */
    @JvmField
    var userId: String = ""

    /** Every exception recorded so far, oldest first. */
    @JvmField
    val recorded: MutableList<Throwable> = mutableListOf()

    fun b(throwable: Throwable) {
        synchronized(recorded) { recorded.add(throwable) }
    }

    fun c(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = d_2()

        @JvmStatic
        fun a(): d_2 = instance
    }
}
