/*
 * Reacts to a toggle by storing its checked state in the view model's park reservation flag and
 * reporting it through trackSetupChange under the name "ParkReservation".
 */
package app.ui2

import android.widget.CompoundButton

internal class CheckedChangeListener(val fragment: KeyDatesFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val v = fragment

        v.viewModel.parkReservationOpenings.value = isChecked
        v.name = "ParkReservation"

        v.trackSetupChange(v.name, isChecked)
    }

}
