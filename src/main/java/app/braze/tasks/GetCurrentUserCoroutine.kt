package app.braze.tasks

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.events.IValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getCurrentUserCoroutine(resultSink: IValueCallback<BrazeUser>, brazeInstance: Braze) {
  // The current user is read and delivered on the main thread, not the caller's.
  withContext(Dispatchers.Main) {
    resultSink.onSuccess(brazeInstance.currentUser!!)
  }
}
