/*
 * Submits saved offline WMA forms and reports the successful ones in a dialog. It then refreshes
 * event data: per-customer syncs run in parallel, and the full event list is stored as JSON in
 * preferences under "wmaEventsList". handleOfflineWMASubmission enforces that order and stops
 * early when there are no results, so no dialog appears and no sync runs. syncWMAForms caches form
 * configurations only when offline sign-in is enabled in the config. submitWithRetry puts each
 * request into either the success list or the failure list and counts its attempts.
 */
package com.talderix.gooutdoors.services

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.widget.Button
import app.model2.GetFormConfigurationResponse
import app.model2.GetWMAEventsRequest
import app.model2.SaveWMAEventRequest
import app.model2.SaveWMAEventResponse
import app.ui2.CheckInStatus
import app.ui2.DialogClickListener5
import app.ui2.sortAllEvents
import config.ConfigHolder
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * The no-argument primary constructor leaves apiService and dataManager unset, so any method that
 * reads them throws until one of the secondary constructors has filled them.
 */
class WMAService() {

    lateinit var apiService: ApiClientFactory
    lateinit var dataManager: DataManager
    /**
     * Stays null when the DataManager passed to the second constructor has no mainActivity.
     */
    var submissionHelper: EncryptionService? = null
    val tag = WMAService::class.simpleName

    constructor(activity: MainActivity) : this() {
        apiService = ApiClientFactory(
            config = activity.getAppConfigData(),
            authToken = activity.getAppConfigData().authToken,
            urls = activity.getAppConfigData().urls
        )
        dataManager = DataManager(activity, activity)
        submissionHelper = EncryptionService(activity)
    }

    constructor(apiService: ApiClientFactory, dataManager: DataManager) : this() {
        this.apiService = apiService
        this.dataManager = dataManager
        this.submissionHelper = dataManager.mainActivity?.let { EncryptionService(it) }
    }


    suspend fun handleOfflineWMASubmission() {
        // The offline forms are saved on the IO dispatcher, and the returned results list decides
        // whether anything else happens.
        val responses = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            saveOfflineWMAForms(this@WMAService)
        }
        // An empty result means nothing was reported as submitted, so both the dialog and the two
        // syncs are skipped.
        if(responses.isEmpty())
            return

        // The dialog is built on the main thread, because Android dialogs must be created and
        // shown from the UI thread.
        withContext(Dispatchers.Main){
            showOfflineSubmissionDialog(responses)
        }

        // show() does not block, so both syncs start while the dialog is still on screen.
        syncAllCustomerWMAEvents()

        syncWMAEvents()
    }

    private fun showOfflineSubmissionDialog(wmaSubmissionResults: List<WMASubmissionResults>) {
        val message = buildString {
            append("Your WMA Events has been submitted")

            wmaSubmissionResults.forEach{ result ->
                val type = when(result.eventState){
                    // Any state other than CheckOut is worded as a check-in, giving lines such as
                    // "Success checking in to <eventName> (<signInId>)".
                    CheckInStatus.CheckOut -> "checking out from "
                    else -> "checking in to "
                }
                append("\n\nSuccess $type${result.eventName} (${result.signInId})")
            }
        }
        val builder = AlertDialog.Builder(dataManager.context, R.style.styleAlert)
        builder.setMessage(message).setCancelable(true).setPositiveButton("Ok", DialogClickListener5(2))
        val alert: AlertDialog = builder.create()
        alert.setTitle("Offline Event Check")
        alert.show()
        // getButton returns the button only after show() has created the dialog's views, so this
        // styling must come after show().
        val nbutton: Button = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        nbutton.setBackgroundResource(R.color.alertButtonBackground)
        nbutton.setTextColor(Color.WHITE)
    }

    suspend fun syncAllCustomerWMAEvents() = withContext(CoroutineScope(Dispatchers.IO).coroutineContext){
        try{
            val customers = dataManager.customerAccounts.customerList
            // The supervisor scope keeps one failed customer sync from cancelling the others.
            // awaitAll still rethrows the first failure, which the catch below logs.
            supervisorScope {
                val deferredSyncs = customers.map { customerProfile ->
                    async {
                        syncCustomerEvents(customerProfile.customerId)
                    }
                }
                deferredSyncs.awaitAll()
            }
        } catch (e: Exception){
            Log.e(tag, "Error Upon Sync of All Customer WMA Events\n${e.stackTraceToString()}")
        }
    }

    private suspend fun syncCustomerEvents(customerId: Int?) = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        syncCustomerWmaEventsCoroutine(customerId, this@WMAService)
    }

    suspend fun syncWMAEvents() = withContext(CoroutineScope(Dispatchers.IO).coroutineContext){
        try{
            val url = apiService.createWmaService(
                timeout = 35
            )
            val doCustomerInput = GetWMAEventsRequest()
            val response = url.postCustomerRequest(
                ConfigHolder.config?.urls?.getAllWMAEvents, doCustomerInput)
            val listToJson = ApiClientFactory.GsonProvider.createGson().toJson(response.events)

            // Each successful fetch overwrites the stored list. A failed request is caught before
            // this write, so the earlier list is kept.
            dataManager.getPreferences("")
                .edit()
                .putString("wmaEventsList", listToJson)
                .apply()
        } catch (e: Exception){
            Log.e(tag, "Error Upon Sync of WMA Events\n${e.stackTraceToString()}")
        }
    }

    suspend fun syncWMAForms(){
        ConfigHolder.config?.wmaEventsSettings?.let{
            if(it.offlineSignInEnabled){
                // A synchronized list is used because the async blocks on the IO dispatcher may
                // add forms at the same time.
                val gameCheckForms = Collections.synchronizedList(mutableListOf<GetFormConfigurationResponse>())
                val gameCheckService = GameCheckService(apiService, dataManager.context)
                withContext(Dispatchers.IO){
                    val events = dataManager.wmaEvents.sortAllEvents()

                    val preEventFormIds = events.map { it.preEventFormId }
                    val eventFormIds = events.map { it.eventFormId }

                    // subtract returns the set of event form ids that are never used as pre-event
                    // form ids. For example, [1, 2, 2] minus [2] gives {1}. Null can remain in the
                    // set, which is why formId is checked below.
                    eventFormIds.subtract(preEventFormIds)
                        .distinct()
                        .map { formId ->
                            async {
                                if (formId != null) {
                                    (FormConfigTask(gameCheckService, formId).execute() as GetFormConfigurationResponse?)?.let{ form ->
                                        gameCheckForms.add(form)
                                    }
                                }
                            }
                        }
                        .awaitAll()

                    // This runs even when no form was fetched, so the update can receive an empty
                    // list.
                    dataManager.addOrUpdateGameCheckForms(gameCheckForms)
                }
            }
        }
    }

    // Requests that already reached three attempts are kept as failed without another submission.
    suspend fun submitWithRetry(
        request: SaveWMAEventRequest,
        failedSubmissions: MutableList<SaveWMAEventRequest>,
        successes: MutableList<WMASubmissionResults>
    ) {
        if (request.attempt >= 3) {
            failedSubmissions.add(request)
            return
        }
        val response = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            saveWMAForm(request) as SaveWMAEventResponse?
        }
        // A null response and a response with success false are both handled as failures.
        if (response?.success == true) {
            successes.add(WMASubmissionResults(response.wmaSignInId, request.eventName, request.eventState))
        } else {
            // attempt grows only on failure. A request at 0 that fails three times reaches 3, and
            // on the next call it is kept as failed without being submitted again.
            request.attempt++
            failedSubmissions.add(request)
        }
    }

    /**
     * signInId is taken from the server response, while eventName and eventState are copied from
     * the request.
     */
    data class WMASubmissionResults(val signInId: Int, val eventName: String, val eventState: CheckInStatus)

}
