// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy (not served here): holds the
// native component once it is available (b).
package h9

import java.util.concurrent.atomic.AtomicReference

class b_2 {
    @JvmField
    val b = AtomicReference<a_2?>(null)
}
