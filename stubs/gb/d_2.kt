// Stand-in for the Tealium Kotlin SDK's CollectorFactory (com.tealium.core.CollectorFactory), which is
// not served here: makes the collector a client runs with.
package gb

interface d_2 {
    fun create(client: m_2): Any
}
