// Stand-in for Firebase Crashlytics' internal Logger (not served here): logs debug and warning lines
// under the FirebaseCrashlytics tag, as that logger does.
package crashlog

import android.util.Log

class CrashLogger(private val tag: String) {
    fun debug(text: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, text)
    }

    fun warn(text: String, throwable: Throwable?) {
        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, text, throwable)
    }

    companion object {
        @JvmField
        val instance = CrashLogger("FirebaseCrashlytics")
    }
}
