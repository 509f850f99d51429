package app.braze.tasks

import com.braze.Braze
import kotlinx.coroutines.withContext
import app.braze.tasks.l4_2
import r3.f_2

internal suspend fun getCurrentUserCoroutine(resultSink: f_2<l4_2>, brazeInstance: Braze) {
  // brazeUser is read and delivered in context o3.a_2.c, not the caller's.
  withContext(o3.a_2.c) {
    resultSink.d(brazeInstance.brazeUser)
  }
}
