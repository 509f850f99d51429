// Stand-in for the Tealium Kotlin SDK's lifecycle collector (com.tealium.lifecycle.Lifecycle), which is
// not served here: tracks a launch when started, then a wake when the first activity starts again after
// all had stopped, and a sleep when the last started activity stops.
package rb

import android.app.Activity
import android.app.Application
import android.os.Bundle
import gb.d_2
import gb.m_2

class a_2(private val client: m_2) : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var launched = false

    init {
        client.config.application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            client.track(if (launched) "wake" else "launch", mapOf("lifecycle_type" to if (launched) "wake" else "launch"))
            launched = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) client.track("sleep", mapOf("lifecycle_type" to "sleep"))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** The factory a configuration lists to get this collector. */
        @JvmField
        val f: d_2 = object : d_2 {
            override fun create(client: m_2): Any = a_2(client)
        }
    }
}
