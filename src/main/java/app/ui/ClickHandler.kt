package app.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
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
     * InternshipAdapter owners always use action 3.
     */
    constructor(i: Int, objectId: InternshipAdapter) : this(i, 3, objectId)

    /**
     * owner must be the type its action expects, or the cast throws. Any action other than 0–4
     * treats owner as a BasemapGalleryAdapter.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> (owner as StopListAdapter).viewModel.checkIns.postValue(i)
            1 -> (owner as HarvestFormAdapter).viewModel.run {
                    selectedForm.setValue(this.forms[i])
                }
            2 -> (owner as HuntingRegulationsViewModel).run {
                    val builder =
                        AlertDialog.Builder(this.context, R.style.styleAlert)
                    // Only the positive button deletes, and it passes index i to the listener.
                    builder.setMessage("Are you sure you want to delete?").setNegativeButton(
                        "No",
                        DialogClickListener5(4)
                    ).setPositiveButton(
                        "Delete",
                        RegulationDeleteListener(this, i)
                    )
                    builder.create().show()
                }
            3 -> (owner as InternshipAdapter).viewModel.run {
                    Log.i(
                        "ListViewAdapter",
                        "clicked: ${i}"
                    )
                    val listItems = this.listHolder.listItems
                    // The list items and pages must be loaded, or the `!!` below throws.
                    val listItem = listItems?.get(i)
                    val page =
                        this.configuration.pages!!.firstOrNull { it.name == listItem!!.redirect }
                    // A page with a null or empty URL is not opened.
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
                            // clipboard must be non-null here, or the `!!` throws.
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
                    // A redirect that names no page does nothing.
                    if (page != null)
                        (this.activity as MainActivity).changePage(page)
                }
            else -> (owner as BasemapGalleryAdapter).run {
                    // i indexes the basemaps list.
                    this.viewModel.basemap.setValue(this.viewModel.basemaps[i])
                }
        }
    }
}
