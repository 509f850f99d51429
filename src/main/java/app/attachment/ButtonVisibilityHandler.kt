/*
 * Shows or hides the popup's attached text and title together from one flag, and shows the done
 * button only when that flag is true and the fragment is editing.
 */
package app.attachment

import android.view.View
import com.talderix.gooutdoors.maps.fragment.PopUpFragment

internal class ButtonVisibilityHandler(private val fragment: PopUpFragment) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        fragment.binding.apply {
            if (isVisible) {
                attachedText.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
            } else {
                attachedText.visibility = View.GONE
                titleText.visibility = View.GONE
            }
            // Edit mode alone never shows the done button.
            if (fragment.isEditing && isVisible) {
                doneButton.visibility = View.VISIBLE
            } else {
                doneButton.visibility = View.GONE
            }
        }
    }
}
