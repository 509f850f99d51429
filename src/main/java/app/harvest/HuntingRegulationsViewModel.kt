/*
 * Holds the state for the hunting regulations screen. regulationsData stays null until a fetch
 * fills it, and loadingState starts from loadingFlag.
 */
package app.harvest

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.HashUtils
import app.model2.Config
import app.model2.RegulationList
import app.ui.HuntingRegulationAdapter

class HuntingRegulationsViewModel(
    config: Config,
    @JvmField val context: Context,
) : ViewModel() {

    var loadingFlag: Boolean? = false
    val regulationsData = HashUtils.liveData<RegulationList?>(null)
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    init {
        // setValue requires the view model to be built on the main thread.
        loadingState.setValue(loadingFlag)
    }
    /**
     * Initializers run in declaration order, so the adapter receives this view model after
     * loadingState already holds a value.
     */
    val connectionObserver = HuntingRegulationAdapter(this)
}
