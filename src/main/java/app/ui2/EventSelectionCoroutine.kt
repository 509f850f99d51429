/*
 * Fetches a form configuration over the network when it is not stored locally, then either saves
 * it for offline sign-in or opens the harvest report with it. run sets the loading flag on the
 * main thread, fetches on the IO dispatcher, passes a non-null result to SaveFormCoroutine on the
 * main thread, and clears the loading flag last, whether or not the fetch returned anything. The
 * nested classes share only the fragment's view model and service.
 */
package app.ui2

import app.model2.WMAEvent
import app.model2.GetFormConfigurationResponse
import util.HashUtils
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.GameCheckService
import com.talderix.gooutdoors.services.FormConfigTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched from [EventSelectionHandler.invoke] when the event's form is not stored locally.
 */
class EventSelectionCoroutine(private val fragment: WmaListFragment, private val eventId: Int, private val event: WMAEvent, private val selection: WMAInfo) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShowLoadingCoroutine(fragment).run()
        }

        // The service is rebuilt on every run from the fragment's current config and auth token,
        // so a changed token is used on the next selection.
        val service = GameCheckService(
            ApiClientFactory(fragment.config, fragment.config.authToken, fragment.config.urls),
            fragment.getService().context
        )

        // A null result skips the save step but still reaches the hide step below, so the spinner
        // is cleared.
        val result = withContext(Dispatchers.IO) {
            FormConfigTask(service, eventId).execute() as GetFormConfigurationResponse?
        }

        if(result != null) {
            withContext(Dispatchers.Main) {
                val saveTask = SaveFormCoroutine(fragment, result, event, selection)
                saveTask.run()
            }
        }

        withContext(Dispatchers.Main) {
            HideLoadingCoroutine(fragment).run()
        }
    }

    class ShowLoadingCoroutine(private val fragment: WmaListFragment) {

        suspend fun run() {
            fragment.viewModel.isLoading.value = true
        }

    }

    class HideLoadingCoroutine(private val fragment: WmaListFragment) {

        suspend fun run() {
            fragment.viewModel.isLoading.value = false
        }

    }

    class SaveFormCoroutine(private val fragment: WmaListFragment, private val form: GetFormConfigurationResponse, private val event: WMAEvent, private val selection: WMAInfo) {

        fun GetFormConfigurationResponse.formIdOf(): Int?
            = this.formInformation?.formType?.formID

        suspend fun run() {
            if(fragment.config.wmaEventsSettings?.offlineSignInEnabled == true) {
                val list = fragment.getService().gameCheckForms
                val mutable = list.toMutableList()

                try {
                    // Forms are matched by form ID, and two null IDs compare equal, so a form
                    // without an ID replaces the first stored form that also lacks one.
                    val pos = mutable.indexOfFirst { it.formIdOf() == form.formIdOf() }

                    if (pos == -1)
                        mutable.add(form)
                    else
                        mutable[pos] = form

                    fragment.getService().saveGameCheckForms(mutable)
                } catch (ex: Exception) {
                    HashUtils.logException("Exception caught on AddOrUpdateGameCheckForm: ", ex, "DataManager")
                }

                fragment.viewModel.selectedEvent.value = event
            }
            else {
                // Without offline sign-in the fetched form is not stored; a non-null search text
                // becomes the report's customer ID before navigating.
                fragment.viewModel.searchText.value?.let { HarvestReportFragment.customerId = it }
                (fragment.activity as MainActivity).changeFragment(HarvestReportFragment(form, null, false, null, selection))
            }
        }

    }

}
