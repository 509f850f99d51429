/*
 * Shows the label and description of one ListItem on two TextViews that belong to InfoBaseBinding.
 * The item is picked by a selected index from a FormViewModel2's form.listItems. It runs the same
 * cycle as the other item bindings: setVariable stores the index or the view model, sets a dirty
 * bit and asks for a rebind. executeBindings takes the bits and clears them under the lock, then
 * pushes the texts. The constructor sets the full-rebind bit, so the first pass always runs.
 */
package app.binding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.harvest.FormViewModel2
import app.model2.ListItem
import com.iotb.gooutdoorsBHS.R

/**
 * Binding slots 2, 3 and 1 are passed to InfoBaseBinding's constructor in that order. The slot
 * layout produced by mapBindings must match those casts.
 */
class ToolboxItemBinding private constructor(
        component: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>)
    : InfoBaseBinding(component, root, bindings[2] as TextView, bindings[3] as TextView, bindings[1] as TextView)
{
    // bit 0: item index, bit 1: view model, bit 2: full rebind
    var dirtyFlags: Long = -1

    /**
     * Four slots are mapped. idToIndex puts the view with id toolboxItemImage into slot 3, which
     * is one of the slots cast to TextView for the base class.
     */
    constructor(component: DataBindingComponent?, root: View)
            : this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, idToIndex))

    init {
        (bindings[0] as CardView).tag = null
        this.titleView.tag = null
        this.labelView.tag = null
        root.setTag(R.id.dataBinding, this)
        // Overwrites the starting -1 with the full-rebind bit and schedules the first pass.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this){
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        val dirtyFlags:Long
        synchronized(this){
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // The index and the view model are read from the base class's stored variables, which
        // setVariable fills.
        val selectedIndex = this.selectedIndex
        val infoViewModel = this.infoViewModel
        var title: String? = null
        var description: String? = null
        if (dirtyFlags and 0x7L != 0L) {
            // safeUnbox maps a null index to 0, so the first list item is used when no index has
            // been set.
            val index = ViewDataBinding.safeUnbox(selectedIndex)
            // With a null view model, both texts stay null. With a view model present,
            // form.listItems must be non-null and longer than the index, or this line throws.
            val listItem: ListItem? = if (infoViewModel != null) infoViewModel.form.listItems!![index] else null
            listItem?.let {
                title = it.label
                description = it.description
            }

        }

        if ((dirtyFlags and 0x7L) != 0L) {
            // The description is written to titleView and the label to labelView.
            TextViewBindingAdapter.setText(titleView, description)
            TextViewBindingAdapter.setText(labelView, title)
        }
    }
    companion object {
        @JvmField
        val idToIndex = SparseIntArray()
        /**
         * Filled once when the class loads, before any instance's mapBindings call reads it.
         */
        init {
            idToIndex.put(R.id.toolboxItemImage, 3)
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when(variableId){
            2 -> {
                selectedIndex = value as Int?
                synchronized(this){
                    dirtyFlags = dirtyFlags or 0x1L
                }
                notifyPropertyChanged(2)
                requestRebind()
            }
            3 -> {
                infoViewModel = value as FormViewModel2?
                synchronized(this){
                    dirtyFlags = dirtyFlags or 0x2L
                }
                notifyPropertyChanged(3)
                requestRebind()
            }
            else ->  {
                // An id other than 2 or 3 returns false and sets no dirty bit.
                return false
            }
        }
        return true
    }

}
