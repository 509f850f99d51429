/*
 * Runs the form submission off the main thread and turns its result into view-model state.
 * isDeleting is set for the whole submission and cleared afterwards.
 */
package app.ui2

import harvest.FormSubmitCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Submits the fields of an exempt report through harvest.FormSubmitCoroutine and publishes the outcome on the view model. */
internal class ExemptReportSubmitter(
    private val fragment: HarvestReportFragment,
    private val fields  : Map<String, Any>
) {

    suspend fun submit() {
        // LiveData.setValue must run on the main thread, so only the submission itself moves to
        // Dispatchers.IO.
        fragment.viewModel.isDeleting.setValue(true)

        val tagNumber = withContext(
            Dispatchers.IO,
            FormSubmitCoroutine(
                fields,
                fragment.submissionUtilities,
                null,
                fragment.viewModel.report.value
            )
        )

        // A returned tag number is published to tagNumberState, and a null result sets isSaving
        // instead.
        if (tagNumber != null) {
            fragment.viewModel.tagNumberState.setValue(tagNumber)
        } else {
            fragment.viewModel.isSaving.setValue(true)
        }

        fragment.viewModel.isDeleting.setValue(false)
    }
}
