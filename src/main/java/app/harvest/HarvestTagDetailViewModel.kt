/*
 * Holds the observable state of a harvest tag detail screen: the tag and whether it is new, the
 * form configuration response, the tag number, and the saving, deleting and loading flags, which
 * all start false.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.GetFormConfigurationResponse
import app.model2.HarvestTag
import app.ui2.HarvestReportFragment
import util.HashUtils
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager

class HarvestTagDetailViewModel(
    response: GetFormConfigurationResponse,
    session: DataManager?,
    rest: ApiClientFactory?,
    config: Config?,
    @JvmField val harvestTag: HarvestTag?,
    harvestReportPageFragment: HarvestReportFragment,
    @JvmField val isNewTag: Boolean
) : ViewModel() {
    val tagNumberState = HashUtils.liveData<String?>(null)
    /**
     * Starts out holding the response passed in, so observers receive it at once.
     */
    @JvmField val report: MutableLiveData<GetFormConfigurationResponse> = MutableLiveData<GetFormConfigurationResponse>().apply { value = response }
    val isSaving: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val isDeleting: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Starts at the first position and may be set to null.
     */
    var selectedIndex: Int? = 0
    /** The customer the report is for, chosen in the report's customer spinner. */
    var customerId: Int = 0
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
}
