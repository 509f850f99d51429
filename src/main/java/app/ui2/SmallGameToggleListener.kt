/*
 * Copies a CompoundButton's checked state into KeyDatesFragment's smallGame value, sets its name
 * to "SmallGame" and reports that change through trackSetupChange.
 */
package app.ui2

import android.widget.CompoundButton

class SmallGameToggleListener(
    private val viewModel: KeyDatesFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // set new state
        viewModel.viewModel.smallGame.value = isChecked
        viewModel.name = "SmallGame"
        viewModel.trackSetupChange(
            viewModel.name,
            isChecked
        )
    }
}
