/*
 * Holds the state of one map category, chosen by categoryIndex within the GIS map settings. Every
 * category except the last one shows its portal items through portalItems. The last one shows the
 * names of the files in the external cache directory through cacheFiles. The init block has to run
 * before the adapter initializer because the non-last branch publishes items.
 */
package app.harvest

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import util.HashUtils
import app.model2.Config
import app.model2.PortalItems
import app.ui.PortalAdapter
import com.iotb.gooutdoorsBHS.R

class MapCategoryState constructor(
        fragmentActivity: FragmentActivity?,
        val settings: Config,
        val categoryIndex: Int){

    val activity: Activity? = fragmentActivity
    val isMapCategoryLayer: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val portalItems = MutableLiveData<ArrayList<PortalItems>?>().apply { value = null }
    val cacheFiles = HashUtils.liveData(null as ArrayList<String>?)

    var items = ArrayList<PortalItems>()
    val currentIndex = HashUtils.liveData(null as Int?)
    val pendingIndex = HashUtils.liveData(null as Int?)
    val pendingSelection = HashUtils.liveData(null as Int?)

    init {
        // Throws if the map settings are missing or if categoryIndex is outside the category list.
        items = settings.goOutdoorsGISMapSettings?.mapCategories!![categoryIndex].portalItems!!
    }

    // the last category lists the cached files instead of portal items
    val adapter = if (categoryIndex == settings.goOutdoorsGISMapSettings!!.mapCategories!!.size - 1) {
        PortalAdapter(this, true).apply {
            // On the last category the activity must be non-null.
            val list = fragmentActivity!!.externalCacheDir!!.list()!!
            val files = ArrayList<String>()
            list.forEach {
                // Skips the file whose name equals the regulations string.
                if (it!=activity?.getString(R.string.regulations))
                    files += it }
            cacheFiles.value = files
        }
    } else {
        PortalAdapter(this, false).apply {
            // The qualifier makes this set the state's own LiveData and not anything reached
            // through the apply receiver.
            this@MapCategoryState.portalItems.value = items
        }
    }

}
