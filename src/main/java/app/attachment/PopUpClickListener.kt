package app.attachment

import android.view.View
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A click listener for handling interactions within a `PopUpFragment`, allowing actions such as closing or toggling the display.
 *
 * This listener is applied to views in `PopUpFragment` and responds based on the specified `index`:
 * - `0`: Hides the bottom sheet associated with the popup.
 * - any other value: Toggles the display state of the popup content.
 *
 * @property fragment The `PopUpFragment` instance that this listener interacts with.
 * @property index An integer indicating the specific action to be performed on click.
 */
class PopUpClickListener(
    private val fragment: PopUpFragment,
    private val index: Int
) : View.OnClickListener {

    /**
     * The action is fixed by the index given at construction, so each listener instance always
     * performs the same action.
     */
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                fragment.arcGISFragmentViewModel.popUpBottomSheetBehavior.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }

            else -> {
                fragment.viewModel.apply {
                    // A null editable stays null. The toggle only flips a value that already
                    // exists.
                    editable.value = editable.value?.let { !it }
                }
            }

        }
    }
}
