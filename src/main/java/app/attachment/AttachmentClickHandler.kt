/*
 * Serves as a callback for attachment selections, handing each non-null attachment to the deletion
 * coroutine.
 */
package app.attachment

import androidx.lifecycle.viewModelScope
import com.sytenix.data.Attachment
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttachmentClickHandler(private val fragment: PopUpFragment) : (Attachment?) -> Unit {

    override fun invoke(it: Attachment?) {
        if (it != null) {
            // Runs on the IO dispatcher in the view model's scope; the deletion switches to Main
            // itself for UI work.
            fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                DeleteAttachmentCoroutine(fragment, it)
            }
        }
    }
}
