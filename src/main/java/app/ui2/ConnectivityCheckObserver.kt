/*
 * Reacts to a selected hunt application. When one is set and the network is reachable, it runs a
 * HuntPermitCoroutine in the fragment's lifecycle scope; otherwise it shows a short toast.
 */
package app.ui2

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.model2.HuntApplication
import com.talderix.gooutdoors.MainActivity
import kotlinx.coroutines.launch

class ConnectivityCheckObserver(private val fragment: GoOutdoorsLicenseViewFragment) : Observer<HuntApplication?> {
    override fun onChanged(value: HuntApplication?) {
        if (value != null) {
            val mainActivity = fragment.mainActivity
            // A missing activity counts as offline.
            val isConnected = mainActivity?.isNetworkAvailable() ?: false
            if (isConnected) {
                val context = mainActivity?.applicationContext
                fragment.lifecycleScope.launch {
                    HuntPermitCoroutine(fragment, value, context).run()
                }
            } else {
                val toast = Toast.makeText(
                    fragment.context,
                    "Not Connected to the Internet",
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
            // Clearing the selection makes this observer receive null next, which the guard skips,
            // so one selection triggers one attempt.
            fragment.viewModel.selectedHarvest.value = null
        }
    }
}
