package app.ui2

import android.widget.CompoundButton
import androidx.fragment.app.Fragment

/**
 * A dispatcher for events that involve a [CompoundButton.OnCheckedChangeListener].
 *
 * @param fragment
 * The [Fragment] whose state is updated when the button changes.
 * @param kind
 * 0 for a [KeyDatesFragment], any other value for a [WmaFilterDialog].
 */
class CheckedChangeDispatcher(private val fragment: Fragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Any kind but 0 requires a WmaFilterDialog, or the cast throws ClassCastException.
        when(kind) {
            0 -> {
                val casted = fragment as KeyDatesFragment
                casted.viewModel.paddlefish.value = isChecked
                // The stored state and mode are set before applySetting runs with the selected
                // item.
                casted.name = "PaddleFish"
                casted.trackSetupChange(casted.name, isChecked)
            }
            else -> {
                (fragment as WmaFilterDialog).viewModel.run {
                    // Loading mirrors the switch, and search is enabled whether it turned on or
                    // off.
                    filtersActive.value = isChecked
                    defaultRange.value = true
                }
            }
        }
    }

}
