/*
 * Builds the harvest history list from the data service's pending offline submissions and its sent
 * harvest history. loadHistory runs from init and again on each refresh. It turns each pending
 * submission into a HarvestRecord through the game check form whose species matches it. It filters
 * sent records by feral swine species against the connected flag and by history depth, then sorts
 * them with the comparator chosen from the app's saved sort setting. The sorted sent records go
 * after the pending ones in displayRecords, and records ends as that same list object.
 */
package app.harvest

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.ExceptionFormatter
import app.model2.HarvestRecord
import app.model2.HarvestResponseConverter
import app.model2.HarvestSortField
import app.model2.HarvestTab
import app.model2.HarvestType
import config.ConfigHolder
import app.ui.HarvestHistoryAdapter
import app.ui2.NavigationRequest
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import harvest.Analytics
import harvest.EventAnalytics
import harvest.HarvestReportPage
import harvest.filterByDepth
import harvest.findFormById
import java.util.Comparator

/**
 * The fragment's activity must be a MainActivity, because both the helper field and the sort
 * lookup cast it to that type.
 */
class HarvestHistoryViewModel(val service: DataManager, val connected: Boolean, val fragment: NavigationRequest, val context: Context) : ViewModel() {
    /**
     * Reassigned on each load; after the feral swine step it may hold one more entry than the
     * service list.
     */
    lateinit var offlineReports: List<HarvestResponseConverter>
    lateinit var sentReports: List<HarvestRecord>
    /**
     * Cleared and refilled by every load: first the converted offline reports in their list order,
     * then the sorted sent records.
     */
    var displayRecords = mutableListOf<HarvestRecord>()
    var pageIndex: Int? = 0
    val forms = service.gameCheckForms
    val feralSwineFormId = ConfigHolder.config?.goOutdoorsGameCheckSettings?.feralSwineTransportFormID
    val historyDepth = ConfigHolder.config?.goOutdoorsGameCheckSettings?.harvestHistoryDepthInDays
    val helper = HarvestReportPage(fragment.requireActivity() as MainActivity)
    val reportData = MutableLiveData<Map<String, Any>?>(null)
    val statusMessage = MutableLiveData<String?>(null)
    val adapter = HarvestHistoryAdapter(this)
    /**
     * Set to the same list object as displayRecords at the end of each load, so the clear at the
     * start of the next load empties it too.
     */
    lateinit var records: MutableList<HarvestRecord>

    /**
     * Kotlin runs initializers and init blocks in declaration order, so forms, feralSwineFormId
     * and historyDepth are already set when loadHistory first runs.
     */
    init {
        loadHistory()
    }

    /**
     * Logs the refresh event on every call, including the first one from init.
     */
    fun loadHistory() {
        Analytics.logEvent("harvest_history_refresh_tapped", service.context)
        displayRecords.clear()
        offlineReports= service.offlineFormSubmissions
        sentReports= service.customerHarvestHistory
        val feralSwineFormInfo = forms.findFormById(feralSwineFormId)
        /** When connected only the sent records of the feral swine species are kept, otherwise only
         * the records of all other species. */
        val feralSwineSpeciesID = feralSwineFormInfo?.formInformation?.formType?.speciesID
        // Without a feral swine species ID this step is skipped: every sent record is kept and no
        // transport form is added.
        feralSwineSpeciesID?.let{
            sentReports = sentReports.filter {
                (it.speciesID == feralSwineSpeciesID) == connected
            }
            if (connected && service.getSwineTransportStarted()) {
                service.swineTransportForm?.also {
                    /** A started transport form that has not been submitted yet is shown as an offline report. */
                    val imitateOfflineReport = it.toMutableMap()
                    // This lets the loop below match the entry to the feral swine form; for
                    // example, an ID of 12 is stored as "12", which toIntOrNull turns back into
                    // 12.
                    imitateOfflineReport["SpeciesID"] = feralSwineSpeciesID.toString()
                    offlineReports = offlineReports.plus(HarvestResponseConverter(imitateOfflineReport))
                }
            }
        }

        // Only entries with a SpeciesID key and a game check form of that species are shown; the
        // first matching form in forms is used.
        for (pendingReport in offlineReports){
            try {
                if(pendingReport.response.containsKey("SpeciesID")) {
                    // A SpeciesID value that is not a String makes this cast throw, and the catch
                    // below drops the entry.
                    val sid = pendingReport.response["SpeciesID"] as String?
                    val formWithMatchingSpeciesId = forms.firstOrNull {
                        it.formInformation?.formType?.speciesID == sid?.toIntOrNull()
                    }
                    formWithMatchingSpeciesId?.formInformation?.also { formInfo ->
                        displayRecords.add(pendingReport.convertToHarvestHistory(formInfo))
                    }
                }
            } catch (ex: Exception) {
                // Reports that cannot be converted are skipped.
            }
        }
        // Depth filtering applies only to sent records; the offline entries are already in
        // displayRecords by this point.
        sentReports = filterByDepth(sentReports, historyDepth)
        /** Now, at the very end here, determine which sort order. */
        val sortOrder = (fragment.activity as MainActivity).getAppConfigData().getSortForHarvest(HarvestTab.History)
        // If sorting throws, this stays the depth-filtered list in its unsorted order, and the
        // error is logged.
        var historyReports = sentReports
        try {
            // Each sort field pairs an ascending with a descending comparator; sortedWith returns
            // a new stable-sorted list and leaves sentReports unchanged.
            historyReports = when (sortOrder.orderBy) {
                HarvestSortField.NotchedDate -> {
                    when (sortOrder.type) {
                        HarvestType.ASC -> sentReports.sortedWith(DateSubmittedAscComparator())
                        HarvestType.DESC -> sentReports.sortedWith(DateSubmittedDescComparator())
                    }
                }
                HarvestSortField.Description -> {
                    when (sortOrder.type) {
                        HarvestType.ASC -> sentReports.sortedWith(SpeciesTypeAscComparator())
                        HarvestType.DESC -> sentReports.sortedWith(SpeciesTypeDescComparator())
                    }
                }
                HarvestSortField.ConfirmationNumber -> {
                    when (sortOrder.type) {
                        HarvestType.ASC -> sentReports.sortedWith(ConfirmationNumberAscComparator())
                        HarvestType.DESC -> sentReports.sortedWith(ConfirmationNumberDescComparator())
                    }
                }
                HarvestSortField.TAGNumber -> when (sortOrder.type) {
                    HarvestType.ASC -> sentReports.sortedWith(TagNumberAscComparator())
                    HarvestType.DESC -> sentReports.sortedWith(TagNumberDescComparator())
                }
                HarvestSortField.LicenseType -> when (sortOrder.type) {
                    HarvestType.ASC -> sentReports.sortedWith(LicenseAscComparator())
                    HarvestType.DESC -> sentReports.sortedWith(LicenseDescComparator())
                }
                HarvestSortField.ConfigurationID -> when (sortOrder.type) {
                    HarvestType.ASC -> sentReports.sortedWith(ConfigurationAscComparator())
                    HarvestType.DESC -> sentReports.sortedWith(ConfigurationDescComparator())
                }
            }
        }catch(ex: Exception){
            Log.e(EventAnalytics.TAG,"Exception Caught trying to Sort Harvest Tags or Records\n"+ ExceptionFormatter.format(ex))
        }
        sentReports = historyReports.toMutableList()
        displayRecords.addAll(sentReports)
        records = displayRecords
    }

    /**
     * The species type, date and confirmation number comparators call compareValues(o1, o2) when
     * ascending and swap the arguments when descending; compareValues ranks null below any value,
     * so nulls come first ascending and last descending.
     */
    class SpeciesTypeAscComparator: Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o1.speciesType, o2.speciesType)
        }
    }
    class SpeciesTypeDescComparator: Comparator<HarvestRecord>{
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o2.speciesType, o1.speciesType)
        }
    }
    class DateSubmittedAscComparator: Comparator<HarvestRecord>{
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o1.dateSubmitted, o2.dateSubmitted)

        }
    }
    class DateSubmittedDescComparator: Comparator<HarvestRecord>{
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o2.dateSubmitted, o1.dateSubmitted)
        }
    }
    class ConfirmationNumberAscComparator: Comparator<HarvestRecord>{
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o1.confirmationNumber, o2.confirmationNumber)
        }
    }

    class ConfirmationNumberDescComparator: Comparator<HarvestRecord>{
        override fun compare(o1: HarvestRecord, o2: HarvestRecord): Int {
            return compareValues(o2.confirmationNumber, o1.confirmationNumber)
        }
    }

    class TagNumberAscComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }

    class TagNumberDescComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }
    class LicenseAscComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }

    class LicenseDescComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }

    class ConfigurationAscComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }

    class ConfigurationDescComparator : Comparator<HarvestRecord> {
        override fun compare(o1: HarvestRecord?, o2: HarvestRecord?): Int {
            throw RuntimeException("Not Implemented")
        }
    }
}
