/*
 * Runs the offline game-check upload on the IO dispatcher and, if the config allows offline
 * sign-in, also the offline WMA submission, as sibling coroutines in the caller's scope.
 */
package app.listeners

import android.util.Log
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.WMAService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnInternetOnSync(private var activity: MainActivity) {
    
    fun syncOnInternet(scope:CoroutineScope) {
        // Sends the queued game checks and, if enabled, the offline WMA sign-ins
        scope.launch(Dispatchers.IO){
            // A separate child coroutine lets the WMA step start without waiting for the
            // game-check upload; the log line runs only after submit returns.
            launch(Dispatchers.IO){
                withContext(Dispatchers.IO) {
                    SubmitOfflineGamechecks(activity).submit(this)
                }
                Log.i(activity.TAG, "Offline Game Checks Synced")
            }
            activity.apply {
                // A null config or settings object counts as disabled.
                if (appConfig.config?.wmaEventsSettings?.offlineSignInEnabled == true){
                    this@launch.launch{
                        WMAService(this@apply).handleOfflineWMASubmission()
                    }
                }
            }
        }
    }
    
}
