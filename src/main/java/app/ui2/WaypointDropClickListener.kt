package app.ui2

import android.util.Pair
import android.view.View
import harvest.Analytics

/**
 * Click listener of the eNotch page's tab buttons; [kind] 0 is the "All" tab of the [target]
 * EnotchFragment: every tag of the customer, in the tag list.
 */
class WaypointDropClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as EnotchFragment) {
                Analytics.logEvent("user_switched_harvest_tab", binding.root.context, Pair("tabName", "All"))
                binding.locationList.visibility = View.VISIBLE
                binding.photoList.visibility = View.GONE
                viewModel.setFilter("All")
            }
        }
    }
}
