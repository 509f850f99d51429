/*
 * Submits a WMA check-in or check-out event built from the fragment's previous submission and its
 * form answers. When online, it saves the request and refreshes customers and events on the IO
 * dispatcher, keeping the response in wmaRef, then shows a success or error alert on Main. When
 * offline, it appends the request to the service's stored offline submissions and shows an
 * offline-saved alert instead. Both paths clear the view model's isDeleting flag on Main.
 */
package app.ui2

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.widget.Button
import app.listeners.ActionClickHandler
import app.model2.ErrorCode
import app.model2.SaveWMAEventRequest
import app.model2.SaveWMAEventResponse
import app.offline.DialogClickListener
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.WMAService
import com.talderix.gooutdoors.services.refreshCustomersAndEvents
import com.talderix.gooutdoors.services.saveWMAForm
import com.iotb.gooutdoorsBHS.R
import harvest.DateFormats
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller gets the server response through wmaRef.element, which is left untouched when no
 * request was built.
 */
suspend fun submitWmaFormCoroutine(fragment: HarvestReportFragment, service: WMAService, wmaRef: kotlin.jvm.internal.Ref.ObjectRef<SaveWMAEventResponse?>) {
    val wmaInfo = fragment.previousSubmission
    // This stays null without a previous submission. In that case nothing is saved or queued, but
    // the refresh still runs when online and the offline alert still shows when offline.
    var request: SaveWMAEventRequest? = null

    if (wmaInfo != null) {
        val dialog = fragment.submissionUtilities
        val formFrag = fragment.formFragment
        request = SaveWMAEventRequest.fromWMAInfo(wmaInfo, dialog.activity)
        val it = formFrag.formInformation
        if (it != null) {
            val qs = it.formQuestions
            // Only answered questions are sent, keyed by question id as text. For example,
            // question 4 answered "yes" and question 5 unanswered give {"4": "yes"}. If
            // formQuestions is null, formResponse is left unset.
            val responses = qs?.filter { it1 -> it1.answer != null }?.associate { it1 ->
                Pair(it1.questionID.toString(), it1.answer.toString())
            }
            if (responses != null) {
                request.formResponse = responses
            }
        }
        if (it != null) {
            val formId = it.formType?.formID
            if (formId != null) {
                request.formId = formId.toInt()
            }
        }

        request.eventName = wmaInfo.displayName

        request.appBuild = "Android 2023.218.0 (8)"

        // A single timestamp fills whichever of the check-in and check-out dates the event state
        // calls for.
        val cur = DateFormats.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss")

        when (wmaInfo.eventState) {
            CheckInStatus.CheckOut -> {
                request.checkOutDate = cur
            }

            CheckInStatus.CheckIn -> {
                request.checkInDate = cur
            }

            // Events that need no check-in get both dates set to the same moment.
            CheckInStatus.NotRequired -> {
                request.checkInDate = cur
                request.checkOutDate = cur
            }

            // Pending offline events get no dates.
            CheckInStatus.OfflineSubmissionPending -> {}
        }
    }

    if ((fragment.activity as MainActivity).isNetworkAvailable()) {
        if (request != null) {
            // The save runs on the IO dispatcher. Its result is kept in wmaRef for the alert
            // below.
            wmaRef.element = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
                service.saveWMAForm(request) as SaveWMAEventResponse?
            }
        }
        // The refresh runs even when no request was built.
        withContext(Dispatchers.IO) {
            refreshCustomersAndEvents(service)
        }

    } else {

        withContext(Dispatchers.Main) {
            fragment.viewModel.isDeleting.value = false
            val dialog = fragment.submissionUtilities
            request?.let {
                // Obtain offline submissions, add this submission
                val offlines = ArrayList(dialog.service.offlineWmaSubmissions)
                offlines.add(it)
                // Resave all submissions, including this one
                dialog.service.offlineWmaSubmissions = offlines
            }
            val alert = AlertDialog.Builder(dialog.activity, R.style.styleAlert)
            val msg = alert.setMessage("Your WMA Event has been saved for offline submission").setCancelable(false)
                .setPositiveButton("Ok", DialogClickListener(1, dialog))
            val alertDialog: AlertDialog = msg.create()
            alertDialog.setTitle("Offline Event Check")
            alertDialog.show()

            // getButton only returns the button once the dialog has been shown, so the styling has
            // to come after show().
            val button: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setBackgroundResource(R.color.alertButtonBackground)
            button.setTextColor(Color.WHITE)
        }
        // Returning here skips the result alert, because that alert depends on a server response.
        return
    }

    //Must be in Main thread to touch UI.
    withContext(Dispatchers.Main) {
        fragment.viewModel.isDeleting.value = false

        // The alert needs both a previous submission and a server response. If either is null,
        // nothing is shown.
        fragment.previousSubmission?.let { wmainfo ->
            wmaRef.element?.let { w ->
                var thant = w.wmaSignInId
                val dialog = fragment.submissionUtilities
                val builder = AlertDialog.Builder(dialog.activity, R.style.styleAlert)
                var st: String
                val success = w.success && w.errorCode != ErrorCode.NONE
                if (success) {
                    st = "You have successfully completed the "
                    // Every state other than CheckOut, including NotRequired, is worded as a
                    // check-in.
                    when (wmainfo.eventState) {
                        CheckInStatus.CheckOut -> {
                            st += "check out from "
                        }

                        else -> {
                            st += "check in to "
                        }

                    }
                    st += wmainfo.displayName + " ("
                    // On success the text ends with the sign-in id in parentheses, for example
                    // "...check in to <name> (123)".
                    st += "$thant)"
                } else {
                    st = "There was a problem upon "
                    when (wmainfo.eventState) {
                        CheckInStatus.CheckOut -> {
                            st += "check out from "
                        }

                        else -> {
                            st += "check in to "
                        }

                    }
                    st += wmainfo.displayName + "\n"
                    // On failure the server message appears on a new line after the event name.
                    st += w.message
                }
                builder.setMessage(st).setCancelable(false)
                    .setPositiveButton("Ok", ActionClickHandler(3, dialog))
                val alertDialog = builder.create()
                if (success) {
                    alertDialog.setTitle("Success")
                    alertDialog.show()
                } else {
                    alertDialog.setTitle("Error")
                    alertDialog.show()
                }
                // Styled the same way as the offline alert, again after show().
                val button: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                button.setBackgroundResource(R.color.alertButtonBackground)
                button.setTextColor(Color.WHITE)
            }
        }
    }
}
