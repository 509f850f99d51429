// Stand-in for Firebase Crashlytics' CrashlyticsReport (not served here): the charset its text fields use.
package model

import java.nio.charset.Charset

open class Report {
    companion object {
        @JvmField
        val UTF_8: Charset = Charset.forName("UTF-8")
    }
}
