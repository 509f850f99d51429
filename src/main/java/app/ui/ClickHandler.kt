/*
 * Routes a click on a list row, tile or button to the object that owns it, choosing the branch by
 * action and casting owner to the type that branch expects. The secondary constructors fix the
 * action for social-list, adapter-typed and waypoint callers, while other callers pass action and
 * owner directly. Most branches turn the clicked position i into a selection written to the
 * owner's view model, and the observers of that value do the rest. Each branch trusts that owner
 * matches its action, so a mismatched pair fails with ClassCastException at click time rather than
 * when the handler is built.
 */
package app.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.harvest.CustomerViewModel
import app.harvest.ReportOptionsViewModel
import app.harvest.HuntingRegulationsViewModel
import app.harvest.RegulationDeleteListener
import app.legend.BasemapGalleryAdapter
import app.ui2.DialogClickListener5
import app.ui2.HomePageFragment
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

// action selects what owner is and how the click at position i is handled
class ClickHandler(val i: Int, val action: Int, val owner: Any) : View.OnClickListener {

    /**
     * SocialListAdapter owners always use action 3.
     */
    constructor(i: Int, objectId: SocialListAdapter) : this(i, 3, objectId)

    /**
     * id selects the caller type: 0 is the customer list, 1 the layout list, and anything else the
     * waypoint buttons (actions -1, -2 and -3). If caller does not match id, the cast in onClick
     * throws ClassCastException.
     */
    constructor(position: Int, caller: RecyclerView.Adapter<*>, id: Int) : this(position, if (id == 0) -1 else if (id == 1) -2 else -3, caller)

    /**
     * Waypoint buttons always pass id 2, which reaches the waypoint branch.
     */
    constructor(caller: WaypointButtonAdapter, position: Int) : this(position, caller, 2)

    override fun onClick(v: View) {
        when (action) {
            // postValue hands the position to the main thread later, so observers see it after
            // this click returns, unlike the setValue calls in other branches, which notify at
            // once.
            0 -> (owner as StopListAdapter).viewModel.selectedPosition.postValue(i)
            1 -> (owner as HarvestFormAdapter).viewModel.run {
                    selectedForm.setValue(this.forms[i])
                }
            // Nothing is deleted here: the dialog only offers No and Delete, and the removal of
            // entry i is left to RegulationDeleteListener if the user confirms.
            2 -> (owner as HuntingRegulationsViewModel).run {
                    val builder =
                        AlertDialog.Builder(this.context, R.style.styleAlert)
                    builder.setMessage("Are you sure you want to delete?").setNegativeButton(
                        "No",
                        DialogClickListener5(4)
                    ).setPositiveButton(
                        "Delete",
                        RegulationDeleteListener(this, i)
                    )
                    builder.create().show()
                }
            3 -> (owner as SocialListAdapter).viewModel.run {
                    Log.i(
                        "ListViewAdapter",
                        "clicked: ${i}"
                    )
                    val listItems = this.listHolder.listItems
                    // A null item list gives a null listItem here, and the redirect lookup below
                    // dereferences it for the first configured page.
                    val listItem = listItems?.get(i)
                    val page =
                        this.configuration.pages!!.firstOrNull { it.name == listItem!!.redirect }
                    // A redirect page opens only when it exists and has a non-empty url; a missing
                    // page or a blank url both fall through to copying the description.
                    if (page?.url != null && page.url.isNotEmpty()) {
                        this.selectedItem.setValue(page)
                    } else {
                        // Without a page to open, the item's description is copied instead
                        val clipboard: ClipboardManager? =
                            this.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        if (!this.getListItem(i).description.isNullOrEmpty()){
                            val clip = ClipData.newPlainText(
                                "label",
                                this.getListItem(i).description?.trim()
                            )
                            clipboard!!.setPrimaryClip(clip)
                        }
                        Toast.makeText(
                            this.context,
                            "Text Copied!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            4 -> (owner as HomePageFragment).run {
                    val tile =
                        this.config.goOutdoorsHomePage!!.tiles!![i]
                    val pageName = tile.redirect!!
                    val page = this.config.pages!!.firstOrNull { it.name == pageName }
                    // A tile whose redirect names no configured page does nothing.
                    if (page != null)
                        (this.activity as MainActivity).changePage(page)
                }
            -1 -> {
                val customerListAdapter = owner as CustomerListAdapter
                Log.i("CustomerListAdapter","Clicked position $i customer name: ${customerListAdapter.items[i].customerId}")
                val viewModel: CustomerViewModel = customerListAdapter.viewModel
                val cust = viewModel.getCustomerAt(i)
                // A null customer leaves the current selection unchanged.
                if(cust != null)
                    viewModel.selectedCustomer.value = cust
            }
            -2 -> {
                val layoutListAdapter = owner as LayoutListAdapter
                Log.i("ListViewAdapter", "clicked: $i")
                val viewModel = layoutListAdapter.viewModel
                val item = viewModel.form.listItems?.get(i)
                // If no page name matches the item's redirect, find returns null and formData is
                // set to null.
                val newLayout = viewModel.configuration.pages!!.find { it.name == item!!.redirect }
                viewModel.formData.value = newLayout
            }
            -3 -> {
                val waypointAdapter = owner as WaypointButtonAdapter
                val targetType = waypointAdapter.filterType
                val viewModel: ReportOptionsViewModel = waypointAdapter.viewModel
                // The filter type picks which selection receives the position; any other type
                // yields null, the safe call skips the assignment, and the click has no effect.
                when (targetType) {
                    "category" -> viewModel.selectedCategory
                    "subcategory" -> viewModel.selectedSubcategory
                    "color" -> viewModel.selectedColor
                    else -> null
                }?.value = i
            }
            else -> (owner as BasemapGalleryAdapter).run {
                    // Any action not matched above, for example 5, lands here and selects
                    // basemaps[i].
                    this.viewModel.basemap.setValue(this.viewModel.basemaps[i])
                }
        }
    }
}
