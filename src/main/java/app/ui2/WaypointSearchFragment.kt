/*
 * Lists the stored waypoint pins and opens NewWaypointFragment with a pin once one is selected.
 * onCreate builds the view model from the activity's dataManager.waypointPins. onCreateView
 * inflates the layout and observes selectedWaypoint, and onActivityCreated attaches the view
 * model's adapter to the list. The fragment lifecycle calls them in that order, which the lateinit
 * fields rely on.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBaseBinding
import app.harvest.ListViewModel
import app.model2.MapMarker
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class WaypointSearchFragment: Fragment() {
    lateinit var viewModel: ListViewModel
    lateinit var binding: RecyclerBaseBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = viewModel.adapter
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = (activity as MainActivity).dataManager
        viewModel = ListViewModel(dataManager.waypointPins)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  DataBindingUtil.inflate(inflater, R.layout.fragment_waypoint_search_page, container, false)

        //register for selected waypoint updates
        viewModel.selectedWaypoint.observe(viewLifecycleOwner) { selected: MapMarker? ->
            if(selected != null) {
                // The value is cleared before navigating because LiveData hands its latest value
                // to each new observer, and a leftover selection would reopen the pin when this
                // view is recreated.
                viewModel.selectedWaypoint.value = null
                val activity = activity as MainActivity
                activity.changeFragment(NewWaypointFragment(selected))
            }
        }

        return binding.root
    }
}
