// Stand-in for the Tealium Kotlin SDK's TealiumConfig (com.tealium.core.TealiumConfig), which is not
// served here: records the application, account, profile, collectors and data source (e) it is given.
package gb

import android.app.Application

class q_2(
    @JvmField val application: Application,
    @JvmField val accountName: String,
    @JvmField val profileName: String,
    @JvmField val collectors: MutableSet<d_2>
) {
    /** Data source id. */
    @JvmField
    var e: String? = null
}
