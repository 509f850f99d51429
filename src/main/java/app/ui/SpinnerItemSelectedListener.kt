/*
 * Reports a location spinner pick from a LocationAdapter row to the view model's filterLabel.
 */
package app.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import app.harvest.CheckInViewModel
import app.model2.WMAParentEvent

class SpinnerItemSelectedListener(
    private val spinner: Spinner,
    private val parentAdapter: LocationAdapter,
    private val position: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
        val name = spinner.adapter.getItem(i) as String
        val vm: CheckInViewModel = parentAdapter.viewModel
        // A named option filters at once; allLabel acts only after a touch, and then sets the
        // filter to this row's own location, widening it back to that level.
        if (name != parentAdapter.allLabel)
            vm.filterLabel.value = name
        else if (parentAdapter.userSelecting) {
            vm.filterLabel.value =
            (parentAdapter.visibleEvents[position] as WMAParentEvent).locationName
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
