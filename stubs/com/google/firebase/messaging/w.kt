// Stand-in for firebase-messaging's holder of the protobuf encoder for messaging client events (R8 name
// a), not served here: writes a MessagingClientEventExtension as its protobuf bytes.
package com.google.firebase.messaging

import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import protobuf.ProtobufEncoder

object w {
    @JvmField
    val a = ProtobufEncoder { value, output -> (value as MessagingClientEventExtension).writeTo(output) }
}
