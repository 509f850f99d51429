/*
 * Applies a chosen parent name to the filter dialog by rebuilding the results list as the
 * adapter's root event followed by the matching path, then setting the default range flag.
 */
package app.ui2

import app.ui.LocationAdapter

class FilterResultHandler(val filterFragment: WmaFilterDialog) : (String?) -> Unit {
    override operator fun invoke(s: String?) {
        s?.let {
            val adapter = filterFragment.binding.resultsRecyclerView.adapter as LocationAdapter
            val r = filterFragment.viewModel
            val items = WmaFilterDialog.findPathByParentName(s, r.parentEvents)
            val newItems = adapter.visibleEvents
            newItems.clear()
            newItems.add(adapter.rootEvent)
            newItems.addAll(items)
            adapter.notifyDataSetChanged()
            r.defaultRange.value = true
        }
    }
}
