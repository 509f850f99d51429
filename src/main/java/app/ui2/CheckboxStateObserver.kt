package app.ui2

import androidx.lifecycle.Observer

/**
 * Mirrors the observed value onto the current-events checkbox; the checkbox follows the data, not
 * the other way round.
 */
class CheckboxStateObserver(private val owner: WmaFilterDialog) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Update the UI based on the new value
        owner.binding.currentEventsCheckBox.isChecked = value
    }
}
