/*
 * Binds a list row from an ItemListViewModel. setVariable stores a position and the view model,
 * sets dirty bits and requests a rebind. executeBindings fills the title and subtitle with the
 * item's label and description and hides each view whose text is null or empty. Dirty bits,
 * guarded by this instance's lock, are 0x1 for the position, 0x2 for the view model and 0x4 for
 * invalidateAll, and any of them refreshes both views. viewIdMap places the untagged imageView3 in
 * binding slot 3.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.ItemListViewModel
import app.model2.ListItem
import com.iotb.gooutdoorsBHS.R
import androidx.databinding.adapters.TextViewBindingAdapter

class ListItemBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    ItemBaseBinding2(root, bindings[3] as ImageView, bindings[2] as TextView, bindings[1] as TextView, bindingComponent) {
    /**
     * -1 marks everything pending until the first bind.
     */
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }


    init {
        (bindings[0] as CardView).tag = null
        this.titleText.tag = null
        this.subtitleText.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }


    override fun onFieldChange(localFieldId: Int, `object`: Any?,
                               fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Id 2 is the row position and 3 the ItemListViewModel; other ids return false, and a
        // value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            this.position = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(2)
            super.requestRebind()
        }
        else if (3 == variableId) {
            this.formViewModel = variable as ItemListViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(3)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun executeBindings() {
        var boolean: Boolean
        var boolean1: Boolean
        var bindingAdapter = 0

        var bindingAdapter1 = 0
        var listItemsLabel: String? = null
        val pos = this.position
        val listviewModel = this.formViewModel
        var listItemsDescription: String? = null
        var flags: Long = 0

        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }

        if (flags and 0x7L != 0L) {
            // A null position unboxes to 0, so the first item is shown.
            val pos1 = safeUnbox(pos)
            val listItem: ListItem?

            if (listviewModel != null) {

                // Visibility is decided from listHolder.listItems directly, while the text comes
                // from getListItem below, both at the same position. A null list or an
                // out-of-range position throws here.
                val listItemsData = listviewModel.listHolder.listItems
                val listItemLabel = listItemsData!![pos1].label
                // For example, a label of "" makes boolean1 true, so titleText becomes GONE, while
                // a non-empty description keeps subtitleText VISIBLE.
                boolean1 = listItemLabel == null || listItemLabel.length == 0
                val listItemsData1 = listviewModel.listHolder.listItems
                val listItemDescription = listItemsData1!![pos1].description
                boolean = listItemDescription == null || listItemDescription.length == 0
                listItem = listviewModel.getListItem(pos1)
            }
            else {
                // Without a view model both views stay visible and their texts are cleared.
                listItem = null
                boolean1 = false
                boolean = false
            }

            if (flags and 0x7L != 0L) {
                flags = flags or if (boolean1) 0x10L else 0x8L
            }
            if (flags and 0x7L != 0L) {
                flags = flags or if (boolean) 0x40L else 0x20L
            }
            bindingAdapter1 = if (boolean1) View.GONE else View.VISIBLE
            bindingAdapter = if (boolean) View.GONE else View.VISIBLE

            // A null item from getListItem leaves both texts null, clearing them while visibility
            // still follows listItems.
            if (listItem != null) {
                listItemsLabel = listItem.label
                listItemsDescription = listItem.description
            }
        }
        if (flags and 0x7L != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, listItemsDescription)
            // Text and visibility are set together on every pass, so a recycled row never keeps an
            // earlier row's hidden state.
            subtitleText.visibility = bindingAdapter
            TextViewBindingAdapter.setText(this.titleText, listItemsLabel)
            titleText.visibility = bindingAdapter1

        }
    }
    companion object {

        val viewIdMap: SparseIntArray

        init {
            val value = SparseIntArray()
            value.put(R.id.imageView3, 3)

            viewIdMap = value
        }
    }
}
