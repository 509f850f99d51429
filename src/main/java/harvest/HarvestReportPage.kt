package harvest

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.util.Base64
import app.listeners.ActionClickHandler
import app.model2.FormQuestion
import app.model2.GoOutdoorsGameCheckSettings
import app.model2.HarvestRecord
import app.model2.HarvestTag
import app.model2.QuestionType
import app.offline.DialogClickListener
import app.ui2.NavigationRequest
import app.ui2.submitHarvestHistory
import androidx.lifecycle.lifecycleScope
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import kotlinx.coroutines.launch
import java.io.File
import java.time.LocalDate
import java.util.Calendar
import java.util.Date

/**
 * The harvest report screens' helper for one activity: completes a report's answers before it is
 * sent or queued, shows the report's dialogs (confirmation, success, offline, error, review) and the
 * date picker the forms use.
 */
class HarvestReportPage(val activity: MainActivity) {
    val service: DataManager
        get() = activity.getOrCreateDataManager()

    private val settings: GoOutdoorsGameCheckSettings
        get() = activity.getAppConfigData().goOutdoorsGameCheckSettings ?: GoOutdoorsGameCheckSettings()

    /**
     * The answers of a report as the report service takes them: every value a string, plus the form,
     * the tag, the customer (the given one wins for a request on a customer's behalf, else it only
     * fills a missing answer; exempt reports name the hunter by their credentials instead) and the
     * form's species. A photo answer (a file path) becomes the image itself, base64, with its file
     * name under "<alias>FileName", so it can be uploaded now or from the offline queue.
     * Null when the form is unknown, or a non-exempt report has no customer.
     */
    fun buildSubmission(
        answers: MutableMap<String?, Any?>,
        customerAPIRequest: Boolean,
        harvestTag: HarvestTag?,
        customId: String?,
        formID: Int?,
        isExemptionHarvest: Boolean
    ): MutableMap<String?, Any?>? {
        val form = service.findGameCheckForm(formID) ?: return null
        val submission = LinkedHashMap<String?, Any?>()
        answers.forEach { (key, value) -> if (key != null && value != null) submission[key] = value }
        if (!isExemptionHarvest && customId != null &&
            (customerAPIRequest || (submission["CustomerID"] as? String).isNullOrBlank())) {
            submission["CustomerID"] = customId
        }
        if (!isExemptionHarvest && (submission["CustomerID"] as? String).isNullOrBlank()) return null
        submission["FormId"] = formID.toString()
        harvestTag?.id?.let { submission["HarvestTagId"] = it.toString() }
        form.formInformation?.formType?.speciesID?.let { submission["SpeciesID"] = it.toString() }
        form.formInformation?.formQuestions
            ?.filter { it.questionType == QuestionType.DocumentUploader }
            ?.forEach { question -> attachPhoto(submission, question) }
        return submission
    }

    private fun attachPhoto(submission: MutableMap<String?, Any?>, question: FormQuestion) {
        val alias = question.alias ?: return
        val file = (submission[alias] as? String)?.let { File(it) } ?: return
        if (!file.isFile) return
        submission[alias] = Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
        submission[alias + "FileName"] = file.name
    }

    /** A sent (or not yet sent) record as label / answer rows for the history lists. */
    fun buildReportAnswers(record: HarvestRecord): List<Pair<String, Any>> {
        val rows = ArrayList<Pair<String, Any>>()
        rows.add(Pair(settings.titleConfirmationNumberHistory, record.confirmationNumber))
        rows.add(Pair("Species", record.speciesType))
        record.dateSubmitted?.let { rows.add(Pair("Date Submitted", DateFormats.DateFormatter.format(it, "MM/dd/yyyy"))) }
        record.harvestRecordAnswer?.answerList?.forEach { answer ->
            if (answer.question != null && answer.answer != null) rows.add(Pair(answer.question, answer.answer))
        }
        return rows
    }

    /** A date picker opened on [date]; the picked day goes to [onDateSet]. */
    fun showDatePicker(date: Date, onDateSet: (LocalDate) -> Unit): DatePickerDialog {
        val calendar = Calendar.getInstance().apply { time = date }
        val dialog = DatePickerDialog(activity, { _, year, month, day -> onDateSet(LocalDate.of(year, month + 1, day)) },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.show()
        return dialog
    }

    /** A notice titled [title] (a transport form names itself as it opens); Ok runs [onOkClick]. */
    fun createDialog(title: String?, onOkClick: () -> Unit): AlertDialog? =
        AlertDialog.Builder(activity, R.style.styleAlert)
            .setTitle(title)
            .setPositiveButton("Ok") { _, _ -> onOkClick() }
            .create()

    /**
     * The outcome of a submission: a confirmation number shows the success dialog, the empty answer
     * [FormSubmitCoroutine.SAVED_OFFLINE] the offline message. Both go back from the report.
     */
    fun handleSubmissionResponse(confirmationNumber: String, isExemption: Boolean) {
        if (confirmationNumber == FormSubmitCoroutine.SAVED_OFFLINE) {
            show(AlertDialog.Builder(activity, R.style.styleAlert)
                .setTitle(settings.noConnectionTitle)
                .setMessage(settings.offlineSentMessage)
                .setCancelable(false)
                .setPositiveButton("Ok", DialogClickListener(1, this)))
        } else {
            showSuccessDialog(this, confirmationNumber, true, isExemption, 4)
        }
    }

    fun showSubmissionError() {
        show(AlertDialog.Builder(activity, R.style.styleAlert)
            .setTitle("Error")
            .setMessage("We are currently unable to submit your report. Please try again later")
            .setPositiveButton("Ok", null))
    }

    companion object {
        private fun show(builder: AlertDialog.Builder): AlertDialog = builder.create().also { dialog ->
            dialog.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(dialog.context.getColor(R.color.harvestReportPopup))
        }

        /**
         * Asks before a report is sent: titled with the form's name, Submit runs [onSubmit].
         */
        @JvmStatic
        fun showConfirmationDialog(page: HarvestReportPage, formTypeName: String?, onSubmit: DialogInterface.OnClickListener): AlertDialog.Builder =
            AlertDialog.Builder(page.activity, R.style.styleAlert)
                .setTitle(formTypeName)
                .setMessage(page.settings.confirmationMessage ?: "Submit this report?")
                .setCancelable(false)
                .setPositiveButton("Submit", onSubmit)
                .setNegativeButton("Cancel", null)

        /**
         * The confirmation of a sent report. With [showNumber] the confirmation number follows the
         * configured success message; Ok runs [ActionClickHandler] kind [okAction] on the page (4: back).
         */
        @JvmStatic
        fun showSuccessDialog(page: HarvestReportPage, confirmationNumber: String, showNumber: Boolean, isExemption: Boolean, okAction: Int): AlertDialog {
            val message = page.settings.successMessage + if (showNumber) " $confirmationNumber" else ""
            return show(AlertDialog.Builder(page.activity, R.style.styleAlert)
                .setTitle(if (isExemption) "Exempt Harvest Report" else "Harvest Report")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", ActionClickHandler(okAction, if (okAction == 0) page.activity else page)))
        }

        /**
         * The answers of a report for review. Unless [readOnly], Submit sends them from the history
         * page and Cancel drops them; [pending] notes that the report still waits to be sent.
         */
        @JvmStatic
        fun presentReviewDialog(context: Context, fragment: NavigationRequest, answers: Map<String, Any>, readOnly: Boolean, pending: Boolean): AlertDialog {
            val text = answers.entries.filter { it.value is String && !it.key.endsWith("FileName") }
                .joinToString("\n") { "${it.key}: ${it.value}" }
            val builder = AlertDialog.Builder(context, R.style.styleAlert)
                .setTitle(if (pending) "Pending Online Sync" else "Review")
                .setMessage(text)
                .setCancelable(false)
            if (readOnly) {
                builder.setPositiveButton("Ok") { _, _ -> fragment.viewModel.reportData.value = null }
            } else {
                builder.setPositiveButton("Submit") { _, _ ->
                    fragment.lifecycleScope.launch { submitHarvestHistory(fragment, answers) }
                }.setNegativeButton("Cancel") { _, _ -> fragment.viewModel.reportData.value = null }
            }
            return show(builder)
        }
    }
}
