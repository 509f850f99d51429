/*
 * Refreshes customers and events through a WMAService built from the fragment's MainActivity,
 * running the refresh on the IO dispatcher, and does nothing when no network is available.
 */
package app.ui2

import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.refreshCustomersAndEvents
import com.talderix.gooutdoors.services.WMAService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WmaRefreshDataCoroutine(wmaFragment:WmaListFragment){
    if ((wmaFragment.activity as MainActivity).isNetworkAvailable()){
        val wmaService = WMAService((wmaFragment.activity as MainActivity))
        withContext(Dispatchers.IO){
            refreshCustomersAndEvents(wmaService)
        }
    }

}
