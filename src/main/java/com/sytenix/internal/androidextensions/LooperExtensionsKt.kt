package com.sytenix.internal.androidextensions

import android.os.Looper
import android.os.NetworkOnMainThreadException

/**
 * Throws a [NetworkOnMainThreadException] if this looper is the main looper, since network
 * operations are not allowed on the main thread.
 */
internal fun Looper.checkIsNetworkAllowed() {
    // The lambda throws on its own, so callers get NetworkOnMainThreadException rather than the
    // IllegalArgumentException that require would build.
    require(this != Looper.getMainLooper()) { throw NetworkOnMainThreadException() }
}
