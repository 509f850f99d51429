/*
 * Stops the calling thread's Looper with quitSafely, so messages already due still run first.
 */
package com.sytenix.mapping.view

import android.os.Looper
import kotlinx.coroutines.CoroutineScope

private class RenderingThreadDispose : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // myLooper() returns null on a thread without a Looper, so !! throws there.
    Looper.myLooper()!!.quitSafely()
  }
}
