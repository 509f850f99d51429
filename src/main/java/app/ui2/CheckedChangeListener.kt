package app.ui2

import android.widget.CompoundButton

internal class CheckedChangeListener(val fragment: KeyDatesFragment) : CompoundButton.OnCheckedChangeListener {

    /**
     * The view model and filter type are updated before applyFilter, which also receives the new
     * state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        KeyDatesFragment.INITIAL_INDEX
        val v = fragment

        v.viewModel.filterChecked.value = isChecked
        v.filterType = "ParkReservation"

        v.applyFilter(v.binding, isChecked)
    }

}
