package harvest

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.lifecycleScope
import app.listeners.OnInternetOnSync
import com.talderix.gooutdoors.MainActivity

/**
 * Watches for an internet connection while MainActivity is resumed (it registers and unregisters
 * this callback) and re-sends the work kept offline each time one becomes available.
 */
class ConnectionStateMonitor(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    override fun onAvailable(network: Network) {
        OnInternetOnSync(activity).syncOnInternet(activity.lifecycleScope)
    }
}
