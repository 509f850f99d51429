// Stand-in for DataTransport's CctTransportBackend pieces as of transport-backend-cct 3.1 (the served 3.0.0
// keeps them private): its request encoder (a) and read timeout (g), the request it sends (a_2: URL,
// request body, API key) and the response it reads (b_3: status code, redirect URL, next request delay).
package t5

import com.google.firebase.encoders.DataEncoder
import java.net.URL

class b_2(@JvmField val a: DataEncoder, @JvmField val g: Int) {

    class a_2(@JvmField val a: URL, @JvmField val b: Any, @JvmField val c: String?)

    class b_3(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)
}
