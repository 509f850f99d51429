package com.sytenix.internal.javaextensions

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Returns the host name of the remote socket address, or a blank string if not available.
 */
internal fun Socket.getHostName(): String {
    val socketAddress = remoteSocketAddress
    // An unconnected socket has a null remote address, which fails this check and gives the blank
    // string.
    return if (socketAddress is InetSocketAddress) {
        socketAddress.address.hostName
    } else ""
}
