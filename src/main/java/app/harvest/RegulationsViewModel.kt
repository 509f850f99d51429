/*
 * Sets up state for the regulations tabs. `selectedPosition` starts as null, the tab adapter is
 * created from this view model, and `regulationSources` is first set to null and then posted a
 * two-entry list of source labels.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.ui.RegulationAdapter

class RegulationsViewModel(config: Config) : ViewModel() {

    val selectedPosition = MutableLiveData<Int>()
    val regulationSources = MutableLiveData<ArrayList<String>?>()
    val tabHelper : RegulationAdapter

    init {
        MutableLiveData<Boolean>().value = false
        selectedPosition.value = null
        MutableLiveData<String?>().value = ""

        regulationSources.value = null
        tabHelper = RegulationAdapter(this)

        var list = arrayListOf<String>()
        list.add("Online Regulations")
        list.add("Downloaded Regulations")

        // `postValue` applies the list later on the main thread, so right after construction
        // `regulationSources` still reads null.
        regulationSources.postValue(list)

    }
}
