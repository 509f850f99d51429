// Stand-in for Firebase Crashlytics' AnalyticsEventReceiver (not served here): receives analytics event
// bundles.
package events

import android.os.Bundle

interface BundleReceiver {
    fun onBundle(bundle: Bundle?)
}
