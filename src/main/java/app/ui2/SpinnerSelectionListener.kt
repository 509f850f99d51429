/*
 * Relays a spinner choice to WmaListFragment: the adapter records the position, then the adapter's
 * selectedId is written to the view model's searchText.
 */
package app.ui2

import android.view.View
import android.widget.AdapterView
import app.ui.CodeTableSpinnerAdapter

class SpinnerSelectionListener(private val filterOption: CodeTableSpinnerAdapter, private val host: WmaListFragment):
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        filterOption.selectedPosition=position
        host.viewModel.searchText.setValue(filterOption.selectedId)
    }

    /**
     * No selection leaves the filter unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
