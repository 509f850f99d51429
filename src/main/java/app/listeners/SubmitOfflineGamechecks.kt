/*
 * Uploads every stored offline harvest form when the network is up, retries failures on later runs
 * up to three attempts in all, then rewrites the offline queue and reports the confirmations. Each
 * form is sent in its own async job on the IO dispatcher, and its image answers are uploaded
 * first. The jobs share synchronized lists of confirmation numbers and customer IDs. Licenses are
 * synced for those customers only after awaitAll, and the user sees a summary alert only if saving
 * the trimmed queue succeeds.
 */
package app.listeners

import config.ConfigHolder
import android.util.Log
import app.model2.HarvestResponseConverter
import app.model2.QuestionType
import app.model2.SaveHarvestRecordResponse
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.GameCheckService
import com.talderix.gooutdoors.services.LicenseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.util.Collections

class SubmitOfflineGamechecks(private var activity: MainActivity) {
    suspend fun submit(scope: CoroutineScope) {
        // When offline, nothing is sent and the stored queue stays untouched.
        if (!activity.isNetworkAvailable()) {
            return
        }
        val appConfigData =  activity.getAppConfigData()
        val gameCheckService = GameCheckService(ApiClientFactory(appConfigData, appConfigData.authToken, appConfigData.urls), activity)
        val offlineSubmissionsList = activity.dataManager.offlineFormSubmissions.toMutableList()

        // These lists are synchronized because the async jobs below add to them concurrently.
        var customerIdList = Collections.synchronizedList(mutableListOf<String>())
        var confirmationNumberList = Collections.synchronizedList(mutableListOf<String>())

        var totalUploads = 0
        val requests = mutableListOf<Deferred<Int>>()

        for (data in offlineSubmissionsList) {
            requests.add(scope.async(Dispatchers.IO){
                // Uploads run in parallel, so each one keeps its own response
                var saveHarvestRecordResponse:SaveHarvestRecordResponse? = null

                Log.i(activity.TAG,"uploading ${data.response}")

                val formId = data.response["FormId"] as String?
                formId?.let {
                    // toIntOrNull turns a non-numeric FormId into null.
                    val form = activity.dataManager.findGameCheckForm(it.toIntOrNull())
                    val imageQuestions = form?.getAllQuestionsWithType(QuestionType.DocumentUploader)?.mapNotNull { it.alias }
                    imageQuestions?.let {
                        for (question in imageQuestions)
                            MainActivity.uploadHarvestImage(activity, data, question)
                    }
                }

                // The counter rises before the check, so posts happen on attempts 1 to 3; a form
                // that reaches 4 is neither sent nor kept.
                data.attempt = data.attempt + 1
                if (data.attempt < 4 && !data.submitted){
                    saveHarvestRecordResponse = gameCheckService.apiService.createAuthService()
                        .postFormSuspend(data.response, ConfigHolder.config?.urls?.saveHarvestRecord)
                    // Success needs a non-empty confirmation number and tagUnavailable exactly
                    // false; a null tagUnavailable falls through both branches, so the form stays
                    // queued for a retry.
                    if(saveHarvestRecordResponse!=null && saveHarvestRecordResponse!!.confirmationNumber!=null&&saveHarvestRecordResponse!!.confirmationNumber!=""&&
                        saveHarvestRecordResponse!!.tagUnavailable == false){
                        data.submitted = true
                        confirmationNumberList.add(saveHarvestRecordResponse!!.confirmationNumber!!)
                        val customerId: String? = data.response["CustomerID"] as String?
                        if(data.response.containsKey("CustomerID") && customerId != null){

                            customerIdList.add(customerId)
                        }
                    } else if (saveHarvestRecordResponse != null && saveHarvestRecordResponse!!.tagUnavailable!= null
                        && saveHarvestRecordResponse!!.tagUnavailable == true) {
                        // This flag makes the filter below drop the form from the queue for good.
                        data.alreadySubmitted = true
                        withContext(Dispatchers.Main.immediate) {
                            activity.showAlert("Your offline harvest report was NOT posted because the tag was no longer available for reporting.")
                        }
                    }
                }
                totalUploads += 1
                Log.i(activity.TAG,"Finished uploading ${data.response}")
            })
        }
        // Waits for every upload so the lists and per-form flags are final before they are used.
        requests.awaitAll()
        val licenseService = LicenseService(ApiClientFactory(appConfigData, appConfigData.authToken, appConfigData.urls), activity)
        for (customerId in customerIdList) {
                customerId?.let { licenseService.syncLicense(it, activity.dataManager)}
        }
        val revisedRequestsList = mutableListOf<HarvestResponseConverter>()
        for (request in offlineSubmissionsList){
            // Only unsent forms with attempts left stay queued; for example, an unsent form at
            // attempt 2 stays, while one at attempt 4 or one already submitted is dropped.
            if (!request.submitted && request.attempt < 4 && !request.alreadySubmitted){
                revisedRequestsList.add(request)
            }
        }
        if (activity.dataManager.saveOfflineFormSubmissions(revisedRequestsList)) {
            var confirmations = ""
            var i = 0
            // Joins the numbers with a comma and a space, so A and B give "A, B", which is
            // appended to the configured message.
            for (number in confirmationNumberList) {
                confirmations += (if (i > 0) ", " else "") + number
                i++
            }

            if (confirmationNumberList.size > 0) {
                withContext(Dispatchers.Main.immediate) {
                    activity.showAlertAndMaybeGoBack("Offline Harvest Report Sent", activity.appConfig.config!!.goOutdoorsGameCheckSettings!!.offlineReportSentMessage + confirmations, false)
                }
            }
        }
    }
}
