/*
 * Binds one row of a form list by showing the label of the list item at the bound Int index of a
 * FormViewModel2's form. setVariable only marks dirty bits and requests a rebind; executeBindings
 * later clears those bits under the lock and rewrites subtitleText's text.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.FormViewModel2
import com.iotb.gooutdoorsBHS.R

/**
 * mapBindings fills three slots; slot 2, which holds the view with id itemListViewArrow, and slot
 * 1 are passed to TwoTextBinding.
 */
class ListItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : TwoTextBinding(
    bindingComponent, view,
    os[2] as TextView?,
    os[1] as TextView?
) {
    // Bit 0: bound value, bit 1: view model, bit 2: invalidate all
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view,
        ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds)
    )

    /**
     * The bound views' tags are cleared and the root keeps this binding under R.id.dataBinding;
     * invalidateAll then replaces the initial -1 with 4 so the first pass runs.
     */
    init {
        this.subtitleText.tag = null
        val cardView1 = os[0] as CardView
        cardView1.tag = null
        view.setTag(R.id.dataBinding, this)
        this.invalidateAll()
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val boundValue = this.boundValue
        val viewModel = this.viewModel
        var label: String? = null
        // Mask 7 covers all three bits, so any change rebuilds the label. A null index unboxes to
        // 0. listItems is read with !!, so a form without list items throws, and an index past the
        // end throws from the list.
        if ((dirtyFlags and 7L) != 0L) {
            val index = ViewDataBinding.safeUnbox(boundValue)
            val listItem = if (viewModel != null) {
                val listItems = viewModel.form.listItems!!
                listItems[index]
            } else {
                // With no view model the label stays null and the text is cleared.
                null
            }
            if (listItem != null) {
                label = listItem.label
            }
        }
        if ((dirtyFlags and 7L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, label)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 4 lies within mask 7, so the next executeBindings rewrites the label.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable is registered, so no field change is ever reported.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 2 sets the Int index and id 3 the FormViewModel2; each marks its bit and requests a
     * rebind, and any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (2 == variableId) {
            this.boundValue = variable as Int?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(2)
            requestRebind()
        } else {
            if (3 != variableId) {
                return false
            }
            this.viewModel = variable as FormViewModel2?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(3)
            requestRebind()
        }
        return true
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.itemListViewArrow, 2)
        }
    }
}
