// Stand-in for a Braze SDK internal (the obfuscated bo.app.* location service whose location callback,
// R8 name b, takes the last known Location); the served SDK does that work itself and exposes neither,
// so this only keeps the last location it was given.
package bo.app

import android.location.Location

class o_2 {
    @JvmField
    var lastLocation: Location? = null

    companion object {
        @JvmStatic
        fun b(service: o_2, location: Location) {
            service.lastLocation = location
        }
    }
}
