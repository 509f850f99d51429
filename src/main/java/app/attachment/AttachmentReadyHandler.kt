/*
 * Compresses a picked image to JPEG and saves it as an attachment on the identified feature. The
 * work runs on the IO dispatcher in the view model's scope. It hops to Main to set the enabled
 * flag before saving, and again afterwards to clear the flag, reload related records, refresh the
 * list and toast the outcome.
 */
package app.attachment

import android.graphics.Bitmap
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttachmentReadyHandler(private val fragment: PopUpFragment) :
    (String, Bitmap) -> Unit {
    override fun invoke(s: String, bitmap: Bitmap) {
                fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Strips the directory and the extension, so "/pics/photo.png" becomes "photo"
                    // and is saved as "photo.jpg"; a name with no dot is kept whole.
                    val filename =  s.substringAfterLast('/').substringBeforeLast('.')
                    // Stays false when no feature is identified, so that case shows the error
                    // toast.
                    var result = false
                    withContext(Dispatchers.Main) {
                        fragment.arcGISFragmentViewModel.enabled.value = true
                    }
                    val stream = ByteArrayOutputStream()
                    // Quality 25 of 100 keeps the byte array small at the cost of image detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream)
                    fragment.viewModel.identifyResult?.let {
                        result =  fragment.arcGISFragmentViewModel
                            .saveAttachment(it, "$filename.jpg",
                                "image/jpg", stream.toByteArray())
                    }
                    withContext(Dispatchers.Main) {
                        fragment.viewModel.attachments = fragment.loadRelatedRecords()
                        fragment.binding.popUpRecycler.adapter?.notifyDataSetChanged()
                        fragment.arcGISFragmentViewModel.enabled.value = false
                        Toast.makeText(
                            fragment.requireContext(),
                            "${if (result) "Attachment Added" else "Error Adding Attachment" }",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
    }

}
