// Stand-in for the Tealium Kotlin SDK's client (com.tealium.core.Tealium), which is not served here:
// keeps its configuration, starts the configured collectors and records the events tracked through it
// in order (nothing is sent anywhere).
package gb

class m_2(@JvmField val config: q_2, onReady: (m_2.() -> Unit)?) {
    /** Every event tracked so far: name and data, oldest first. */
    @JvmField
    val events: MutableList<Pair<String, Map<String, Any?>>> = mutableListOf()

    @JvmField
    val collectors: List<Any> = config.collectors.map { it.create(this) }

    init {
        onReady?.invoke(this)
    }

    fun track(eventName: String, data: Map<String, Any?> = emptyMap()) {
        synchronized(events) { events.add(eventName to data) }
    }

    companion object {
        /** Clients by instance name. */
        @JvmField
        val B: MutableMap<String, m_2> = mutableMapOf()
    }
}
