package app.ui

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.harvest.CustomerViewModel
import app.harvest.WaypointViewModel

/**
 * id selects the caller type: 0 is the customer list, 1 the layout list, and anything else the
 * waypoint buttons. If caller does not match id, the cast in onClick throws ClassCastException.
 */
class ClickHandler(val position: Int, val caller: RecyclerView.Adapter<*>, val id: Int) : View.OnClickListener  {

    /**
     * Waypoint buttons always pass id 2, which reaches the else branch.
     */
    constructor(caller: WaypointButtonAdapter, position: Int) : this(position, caller, 2){
    }

    override fun onClick(v: View){
        when (id) {
            0 -> {
                val customerListAdapter = caller as CustomerListAdapter
                Log.i("CustomerListAdapter","Clicked position $position customer name: ${customerListAdapter.items[position].customerId}")
                val viewModel: CustomerViewModel = customerListAdapter.viewModel
                val cust = viewModel.getCustomerAt(position)
                // A null customer at this position leaves the current selection unchanged.
                if(cust != null)
                    viewModel.selectedCustomer.value = cust
            }
            1 -> {
                val layoutListAdapter = caller as LayoutListAdapter
                Log.i("ListViewAdapter", "clicked: $position")
                val viewModel = layoutListAdapter.viewModel
                val item = viewModel.form.listItems?.get(position)
                // If no page name matches the item's redirect, formData is set to null.
                val newLayout = viewModel.configuration.pages!!.find { it.name == item!!.redirect }
                viewModel.formData.value = newLayout
            }
            else -> {
                val waypointAdapter = caller as WaypointButtonAdapter
                val targetType = waypointAdapter.filterType
                val viewModel: WaypointViewModel = waypointAdapter.viewModel
                // Unknown filter types are ignored; for a known type, the clicked position becomes
                // the selected index.
                when (targetType) {
                    "category" -> viewModel.selectedCategory
                    "subcategory" -> viewModel.selectedSubcategory
                    "color" -> viewModel.selectedColor
                    else -> null
                }?.value = position
            }
        }
    }
}
