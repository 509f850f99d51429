/*
 * Swaps the attached text label on each edit-mode change and redraws the attachments list.
 */
package app.attachment

import androidx.lifecycle.lifecycleScope
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.launch

internal class EditModeToggleHandler(private val fragment: PopUpFragment) : (Boolean) -> Unit {

    override fun invoke(isEditing: Boolean) {
        if (isEditing) {
            fragment.binding.attachedText.text = fragment.getString(R.string.done)
        } else {
            fragment.binding.attachedText.text = fragment.getString(R.string.edits)
            // Leaving edit mode launches ShowPopupCoroutine in the fragment's lifecycle scope,
            // which saves edits when an identify result exists.
            fragment.lifecycleScope.launch { ShowPopupCoroutine(fragment) }
        }
        fragment.binding.attachmentsRecycler.adapter?.notifyDataSetChanged()
    }
}
