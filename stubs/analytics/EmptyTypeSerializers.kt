// Stand-in for the analytics SDK's instance registry (the Tealium instance name and client the
// application starts with), which is not served here: holds the instance id and the client.
package analytics

import gb.m_2

object EmptyTypeSerializers {
    @JvmStatic
    var instanceId: String = ""

    @JvmStatic
    var client: m_2? = null
}
