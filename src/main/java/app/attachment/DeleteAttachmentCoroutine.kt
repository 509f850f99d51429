/*
 * Deletes one attachment from the identified feature and reports the outcome in a toast; on
 * success it also reloads the related records and refreshes the popup list.
 */
package app.attachment

import android.widget.Toast
import com.sytenix.data.Attachment
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeleteAttachmentCoroutine(fragment: PopUpFragment, attachment: Attachment) {
    // The enabled flag is raised on Main before the deletion and lowered at the end, whatever the
    // outcome.
    withContext(Dispatchers.Main) { fragment.arcGISFragmentViewModel.enabled.value = true }
    // With no identify result nothing is deleted and the failure toast shows.
    val deleted = fragment.viewModel.identifyResult?.let { result ->
        fragment.arcGISFragmentViewModel.deleteAttachment(result, attachment)
    } ?: false
    if (deleted) {
        withContext(Dispatchers.Main) {
            Toast.makeText(fragment.requireContext(), "Attachment Deleted", Toast.LENGTH_SHORT)
                .show()
            fragment.viewModel.attachments = fragment.loadRelatedRecords()
            fragment.binding.popUpRecycler.adapter?.notifyDataSetChanged()
        }
    } else {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                fragment.requireContext(), "Attachment Deletion Failed", Toast.LENGTH_SHORT
            ).show()
        }
    }
    // Clearing the selected attachment runs on both paths.
    withContext(Dispatchers.Main) {
        fragment.arcGISFragmentViewModel.enabled.value = false
        fragment.viewModel.selectedAttachment.value = null
    }
}
