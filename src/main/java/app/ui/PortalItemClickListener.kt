package app.ui

import android.view.View

/**
 * A tap on a row of a map category's list: on the offline list (the adapter's first list) it picks
 * the saved map at position, otherwise the portal item there. The fragment observing the view model
 * opens it.
 */
class PortalItemClickListener(private val position: Int, private val adapter: PortalAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.useFirstList) {
            adapter.viewModel.pendingIndex.value = position
        } else {
            adapter.viewModel.currentIndex.value = position
        }
    }
}
