// Stand-in for firebase-encoders-proto's ProtobufEncoder (not served here): writes an object's protobuf
// bytes to a stream.
package protobuf

import java.io.IOException
import java.io.OutputStream

fun interface ProtobufEncoder {
    @Throws(IOException::class)
    fun encode(value: Any, output: OutputStream)
}
