/*
 * Applies a spinner choice in EnotchFragment. The selected id becomes the view model's customerId,
 * and the tags are re-filtered and redrawn. When the history filter is on, the photo list replaces
 * the location list and shows the history adapter.
 */
package app.ui2

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.CodeTableSpinnerAdapter
import app.ui.DividerItemDecoration

/**
 * Applies the customer id picked in the spinner and, while history is visible,
 * shows the history list.
 */
internal class CustomerSpinnerRunnable(
    private val fragment: EnotchFragment,
    private val cidAdapter: CodeTableSpinnerAdapter,
    private val position: Int
) : Runnable {
    override fun run() {
        val viewModel = fragment.viewModel
        // parseInt throws NumberFormatException on a non-numeric id, and it does so before any
        // state is changed.
        viewModel.customerId = Integer.parseInt(cidAdapter.selectedId)
        viewModel.tags.setValue(viewModel.getFilteredTags()) // refresh livedata
        viewModel.tagAdapter.notifyDataSetChanged()
        Log.d("customerid spinner", cidAdapter.getItem(position).toString())
        // The `!!` throws if historyFilter holds no value yet.
        if (viewModel.historyFilter.value!!) {
            fragment.binding.locationList.visibility = View.GONE
            fragment.binding.photoList.visibility = View.VISIBLE
            viewModel.setFilter("History")
            fragment.binding.photoList.layoutManager = LinearLayoutManager(fragment.context)
            fragment.binding.photoList.adapter = viewModel.historyAdapter
            // Checking the count stops repeated selections from stacking extra dividers on the
            // list.
            if (fragment.binding.photoList.itemDecorationCount == 0) {
                fragment.binding.photoList.addItemDecoration(
                    DividerItemDecoration(
                        fragment.context!!
                    )
                )
            }
        }
    }
}
