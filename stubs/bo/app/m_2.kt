// Stand-in for a Braze SDK internal (an obfuscated bo.app.* manager whose event-subscriber lambda, R8
// name b, takes a b5_2 event); the served SDK does that work itself and exposes neither, so this only
// accepts the event.
package bo.app

import app.core.b5_2

class m_2 {
    companion object {
        @JvmStatic
        fun b(target: m_2, event: b5_2) {
        }
    }
}
