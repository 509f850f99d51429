// Stand-in for the analytics SDK's tracking holder (the application-wide holder next to the Tealium
// client), which is not served here: keeps the application context.
package tracking

import android.content.Context

class TrackingHolder(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        var instance: TrackingHolder? = null
    }
}
