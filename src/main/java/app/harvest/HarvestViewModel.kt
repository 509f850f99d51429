/*
 * Builds the harvest-tag list shown by a TagListAdapter for one customer, split into an available
 * mode and a submitted mode. The adapter is handed the same selectedTags list that filterTags
 * fills. harvestTagsLive is also set to that list object, so all three views share one list.
 * Callers should set selectedCustomerId and then call changeMode, which clears the list before
 * refilling it.
 */
package app.harvest

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.HarvestTag
import app.ui.TagListAdapter
import app.ui2.HunterReportingPageFragment
import com.talderix.gooutdoors.services.DataManager
import java.util.Date

class HarvestViewModel(
    private val repository: DataManager,
    private val settings: Config,
    hunterReportingFragment: HunterReportingPageFragment
) : ViewModel() {

    private val logTag = this::class.java.simpleName


    var customers: List<GetCustomerHarvestTagsResponse> = repository.customerHarvestTags
    val selectedTags: ArrayList<HarvestTag> = ArrayList()
    /**
     * Starts at 0, so filterTags matches no customer until a real id is set, and the list stays
     * unchanged.
     */
    var selectedCustomerId: Int? = 0

    val harvestTagsLive: MutableLiveData<List<HarvestTag>> = MutableLiveData<List<HarvestTag>>().apply {
        value = ArrayList()
    }

    val availableMode = MutableLiveData<Boolean>().apply {
        value = true
    }
    val submittedMode = MutableLiveData<Boolean>().apply {
        value = true
    }

    val adapter: TagListAdapter = TagListAdapter(settings, hunterReportingFragment, this,
        selectedTags)

    /**
     * Both flags are cleared first, so at most one is true afterwards; any other mode string
     * leaves both false and the list empty.
     */
    fun changeMode(mode: String?) {
        availableMode.value = false
        submittedMode.value = false
        if (mode == "Available") {
            availableMode.value = true
            Log.i(logTag, "changeMode: Available")
        } else if(mode == "Submitted") {
            submittedMode.value = true
            Log.i(logTag, "changeMode: Submitted")
        }
        selectedTags.clear()
        harvestTagsLive.value = filterTags()
        adapter.notifyDataSetChanged()
    }

    fun filterTags(): ArrayList<HarvestTag> {
        val selectedCustomer = customers.firstOrNull { customer -> customer.customerId == selectedCustomerId }
        if (selectedCustomer != null) {
            val tagsCopy = ArrayList(selectedCustomer.harvestTags)
            // Both flags start true, so filterTags run before any changeMode takes the available
            // branch.
            if (availableMode.value!!) {
                for (tag in tagsCopy) {
                    // A tag counts as available when it has no completion date but does have a
                    // form id.
                    if ((tag.dateCompleted.isNullOrEmpty()) && tag.formId != null) {
                        selectedTags.add(tag)
                        adapter.notifyDataSetChanged()
                        Log.i(logTag, "changeMode: " + selectedTags.size)
                        // With the setting on, a tag that was just added is taken out again if its
                        // start date is still ahead or its deadline has passed.
                        if (settings.goOutdoorsGameCheckSettings?.hideNotInSeasonTags == true) {
                            if ((tag.startDate?.after(Date()) == true || Date().after(tag.tagDeadline))) {
                                selectedTags.remove(tag)
                            }
                        }
                    }
                }
            } else if (submittedMode.value!!) {
                for (tag in tagsCopy) {
                    if (!tag.dateCompleted.isNullOrEmpty()) {
                        selectedTags.add(tag)
                    }
                }
            }
            adapter.notifyDataSetChanged()
            Log.i(logTag, "changeMode: " + selectedTags.size)
        }

        // This is the shared list, not a copy, and it holds appended entries unless changeMode
        // cleared it first.
        return selectedTags
    }
}
