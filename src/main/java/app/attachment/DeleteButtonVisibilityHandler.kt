/*
 * Maps the flag to the delete icon's visibility: true shows it, and false removes it from layout
 * with GONE.
 */
package app.attachment

import android.view.View
import com.talderix.gooutdoors.maps.fragment.PopUpFragment

internal class DeleteButtonVisibilityHandler(private val fragment: PopUpFragment) :
    (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        fragment.binding.deleteIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
