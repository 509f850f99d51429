package harvest

import android.util.Log
import app.model2.GetFormConfigurationResponse
import app.model2.QuestionType
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.GameCheckService
import com.talderix.gooutdoors.services.uploadImageCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a completed report (see [HarvestReportPage.buildSubmission]) and answers with its
 * confirmation number, [SAVED_OFFLINE] when there is no connection and the report was queued for
 * later (the re-send uploads its photos then), or null when the service took no report.
 * Online, each photo is uploaded first and its answer becomes the stored image's name. A finished
 * feral swine transport clears the transport kept since its start.
 * [isOnline] null asks the activity.
 */
class FormSubmitCoroutine(
    private val fields: Map<out String?, Any?>,
    private val page: HarvestReportPage,
    private val customerId: String?,
    private val report: GetFormConfigurationResponse?,
    private val isOnline: Boolean? = null
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        val submission = LinkedHashMap<String, Any>()
        fields.forEach { (key, value) -> if (key != null && value != null) submission[key] = value }
        val service = page.service
        if (!(isOnline ?: page.activity.isNetworkAvailable())) {
            service.addOfflineFormSubmission(submission)
            return SAVED_OFFLINE
        }
        val config = page.activity.getAppConfigData()
        val gameCheckService = GameCheckService(ApiClientFactory(config, config.authToken, config.urls), page.activity)
        val photoAliases = report?.formInformation?.formQuestions
            ?.filter { it.questionType == QuestionType.DocumentUploader }?.mapNotNull { it.alias }.orEmpty()
        for (alias in photoAliases) {
            val image = submission[alias] as? String ?: continue
            val name = submission[alias + "FileName"] as? String ?: continue
            val stored = gameCheckService.uploadImageCoroutine(image, name,
                config.urls?.baseApiUrl + config.urls?.saveImageUpload, config.authToken)?.replace("\"", "")
            if (stored.isNullOrEmpty()) {
                Log.e("FormSubmitCoroutine", "Image upload failed for $alias")
                return null
            }
            submission[alias] = stored
        }
        val confirmation = gameCheckService.saveHarvestRecordAsync(customerId ?: submission["CustomerID"] as? String, submission, service)
        val transportFormId = config.goOutdoorsGameCheckSettings?.feralSwineTransportFormID
        if (confirmation != null && transportFormId != null && submission["FormId"] == transportFormId.toString()) {
            service.saveSwineTransportStarted(false)
            service.swineTransportForm = null
        }
        return confirmation
    }

    companion object {
        /** The answer for a report kept on the device until the connection returns. */
        const val SAVED_OFFLINE = ""
    }
}
