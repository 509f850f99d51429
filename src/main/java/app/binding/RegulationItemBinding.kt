/*
 * Shows the title of one hunting regulation, chosen by mPosition from the view model's
 * regulationsData, in the label of a card. mapBindings finds the card, the label and three image
 * views, and all five go to SearchItemBinding. Only the label's text is bound here. setVariable
 * sets mPosition or mViewModel plus a dirty bit. executeBindings clears the bits under the lock
 * and rewrites the label on any change.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.harvest.HuntingRegulationsViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * Slot 0 is the card and slot 1 the label. Slots 2 to 4 are the three image views registered in
 * sViewsWithIds.
 */
class RegulationItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : SearchItemBinding(bindingComponent, root, bindings[2] as ImageView?, bindings[4] as ImageView?, bindings[3] as ImageView?, bindings[0] as CardView?, bindings[1] as TextView?) {
    /**
     * Pending-change bits, guarded by synchronized(this). init's invalidateAll replaces the
     * initial -1 with 0x4.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Five slots: 0 and 1 come from the layout's bound views, 2 to 4 from sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    init {
        // mapBindings has already used these tags to find the views, so clearing them drops the
        // markers.
        cardView.setTag(null)
        label.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4 }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return if (mDirtyFlags != 0L) true else false }
    }

    /**
     * Id 2 sets mPosition and id 3 sets mViewModel; any other id returns false so the caller knows
     * it was not applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            this.mPosition = variable as Int?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
            notifyPropertyChanged(2)
            requestRebind()
            variableSet = true
        } else if (3 == variableId) {
            this.mViewModel = variable as HuntingRegulationsViewModel?
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2 }
            notifyPropertyChanged(3)
            requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Copying and clearing the flags in one locked step keeps a concurrent setVariable bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val position: Int? = mPosition
        var javaLangStringRegulationListGetTitle: String? = null
        val viewModel: HuntingRegulationsViewModel? = mViewModel
        if (dirtyFlags and 7L != 0L) {
            // A null position unboxes to 0, which reads the first regulation.
            val positionInt = ViewDataBinding.safeUnbox(position)
            if (viewModel != null) {
                // regulationsData.value must be non-null and must hold the position, or this
                // throws. A null Title is passed through and clears the label.
                javaLangStringRegulationListGetTitle = viewModel.regulationsData.value!![positionInt].Title
            }
        }
        // With no view model the title stays null and the label is cleared.
        if (dirtyFlags and 7L != 0L) {
            TextViewBindingAdapter.setText(label, javaLangStringRegulationListGetTitle)
        }
    }

    // flag mapping
    //   flag 0 (0x1L): position
    //   flag 1 (0x2L): viewModel
    //   flag 2 (0x4L): null
    // flag mapping end
    companion object {
        /**
         * The image views are not bound here but need slots 2 to 4 so they can be passed to
         * SearchItemBinding.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.imageViewRegulation, 2)
            sViewsWithIds.put(R.id.ivDownload, 3)
            sViewsWithIds.put(R.id.ivDeleteDownload, 4)
        }
    }
}
